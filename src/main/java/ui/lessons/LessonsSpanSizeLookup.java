/*
 * Gives span sizes for the lessons grid, read by position from the fragment's lessons list, so
 * that list must match what the adapter shows.
 */
package ui.lessons;

import androidx.recyclerview.widget.GridLayoutManager;

import app.data.LetterItem;

/** Letters take one column; headers and quiz entries the whole row. */
public final class LessonsSpanSizeLookup extends GridLayoutManager.SpanSizeLookup {
    public final LessonsMenuFragment fragment;
    public final int columns;

    public LessonsSpanSizeLookup(LessonsMenuFragment fragment, int columns) {
        this.fragment = fragment;
        this.columns = columns;
    }

    @Override
    public int getSpanSize(int position) {
        // For example, with columns 4 a header takes all 4 spans and fills its row, while four
        // letters share one row.
        return fragment.lessons.get(position) instanceof LetterItem ? 1 : columns;
    }
}
