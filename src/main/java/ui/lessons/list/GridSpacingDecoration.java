/*
 * Puts 4 dp of space, converted to pixels once in the constructor, on every side of every item.
 * Neighbouring items therefore end up 8 dp apart, and the outer edge keeps 4 dp.
 */
package ui.lessons.list;

import android.content.Context;
import android.graphics.Rect;

import androidx.recyclerview.widget.RecyclerView;

import app.util.ViewUtils;

public final class GridSpacingDecoration extends RecyclerView.ItemDecoration {
    public final int spacing;

    public GridSpacingDecoration(Context context) {
        this.spacing = ViewUtils.dpToPx(context, 4);
    }

    @Override
    public void getItemOffsets(Rect outRect, int position, RecyclerView parent) {
        outRect.set(spacing, spacing, spacing, spacing);
    }
}
