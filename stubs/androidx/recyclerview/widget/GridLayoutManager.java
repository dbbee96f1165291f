// Stand-in for androidx GridLayoutManager: the column count and span lookup that the RecyclerView stand-in lays rows by.
package androidx.recyclerview.widget;

public class GridLayoutManager {
    public final int spanCount;
    public SpanSizeLookup J;

    public GridLayoutManager(int spanCount) {
        this.spanCount = spanCount;
    }

    public int spanOf(int position) {
        // A span above spanCount is cut down to spanCount here, whereas androidx GridLayoutManager
        // throws for it.
        return J == null ? 1 : Math.min(spanCount, J.getSpanSize(position));
    }

    public abstract static class SpanSizeLookup {
        public abstract int getSpanSize(int position);
    }
}
