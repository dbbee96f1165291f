/*
 * RecyclerView adapter whose tiles and colours depend on three public lists that callers fill:
 * items, plus two lists of positions. Each bind builds a LetterImage for the item at that
 * position.
 */
package app.review;

import android.content.Context;
import android.graphics.Color;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.aspulstudios.bengali101.R;

import java.util.ArrayList;
import java.util.List;

import app.data.LetterItem;
import app.image.LetterImage;

/** A tile per catalog letter: missed ones and quizzed ones marked in two colours. */
public final class ReviewAdapter extends RecyclerView.Adapter {
    public final Context context;
    public List<LetterItem> items = new ArrayList<>();
    /**
     * These lists hold boxed Integer positions. contains boxes the int position, so stored values
     * must be Integers that match adapter positions.
     */
    public List missedPositions = new ArrayList();
    public List quizzedPositions = new ArrayList();

    public ReviewAdapter(Context context) {
        this.context = context;
    }

    @Override
    public int a() {
        // Item count reported to the RecyclerView.
        return items.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Each tile is a bare ImageView with no inflated layout; adjustViewBounds keeps the
        // image's aspect ratio.
        ImageView tile = new ImageView(context);
        tile.setAdjustViewBounds(true);
        return new RecyclerView.ViewHolder(tile);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ImageView tile = (ImageView) holder.itemView;
        // Building a new LetterImage resolves the drawable by reflection on every bind. A letter
        // with no drawable yields resource 0, which leaves the tile without an image.
        tile.setImageResource(new LetterImage(items.get(position)).imageRes);
        // If a position appears in both lists, the missed colour wins.
        int colour = missedPositions.contains(position) ? context.getColor(R.color.tile_wrong)
                : quizzedPositions.contains(position) ? context.getColor(R.color.tile_right) : Color.TRANSPARENT;
        tile.setBackgroundColor(colour);
    }
}
