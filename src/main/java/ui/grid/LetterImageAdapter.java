/*
 * Adapter that shows each LetterImage in a list as a plain ImageView built from its imageRes, with
 * the position used as the item id.
 */
package ui.grid;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import java.util.List;

import app.image.LetterImage;

public final class LetterImageAdapter extends BaseAdapter {
    public final Context context;
    public final List<LetterImage> images;

    public LetterImageAdapter(Context context, List<LetterImage> images) {
        this.context = context;
        this.images = images;
    }

    @Override
    public int getCount() {
        return images.size();
    }

    @Override
    public Object getItem(int position) {
        return images.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A recycled view is reused only if it is an ImageView; otherwise a new one is made. The
        // resource is set on every call because a reused view still shows the image of the
        // position it held before.
        ImageView image = convertView instanceof ImageView ? (ImageView) convertView : new ImageView(context);
        image.setAdjustViewBounds(true);
        image.setImageResource(images.get(position).imageRes);
        return image;
    }
}
