// Stand-in for androidx RecyclerView: a ScrollView holding rows of the adapter's views, spanned as the layout manager says.
package androidx.recyclerview.widget;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import java.util.ArrayList;

public class RecyclerView extends ScrollView {
    public final LinearLayout rows;
    public final ArrayList<View> rowOfPosition = new ArrayList<>();
    public Adapter adapter;
    public GridLayoutManager layoutManager = new GridLayoutManager(1);
    public ItemDecoration decoration;

    public RecyclerView(Context context) {
        this(context, null);
    }

    public RecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        rows = new LinearLayout(context);
        rows.setOrientation(LinearLayout.VERTICAL);
        addView(rows, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
    }

    public void setAdapter(Adapter adapter) {
        this.adapter = adapter;
        // A null adapter throws here, whereas androidx RecyclerView accepts null to clear the
        // list.
        adapter.a.view = this;
        rebuild();
    }

    public Adapter getAdapter() {
        return adapter;
    }

    public void setLayoutManager(GridLayoutManager layoutManager) {
        this.layoutManager = layoutManager;
        rebuild();
    }

    public void h(ItemDecoration decoration) {
        this.decoration = decoration;
        rebuild();
    }

    public void a0(int position) {
        if (position >= 0 && position < rowOfPosition.size()) scrollTo(0, rowOfPosition.get(position).getTop());
    }

    public void rebuild() {
        rows.removeAllViews();
        rowOfPosition.clear();
        if (adapter == null) return;
        int spans = layoutManager.spanCount;
        int used = spans;
        LinearLayout row = null;
        for (int position = 0; position < adapter.a(); position++) {
            int span = layoutManager.spanOf(position);
            if (used + span > spans) {
                row = new LinearLayout(getContext());
                row.setWeightSum(spans);
                rows.addView(row, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
                used = 0;
            }
            // Every position gets a new holder on each rebuild and all items are laid out at once,
            // unlike androidx RecyclerView, which creates and binds only the items on screen and
            // reuses their holders.
            ViewHolder holder = adapter.onCreateViewHolder(row, adapter.getItemViewType(position));
            adapter.onBindViewHolder(holder, position);
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, span);
            if (decoration != null) {
                Rect offsets = new Rect();
                // Offsets are asked for by position, whereas androidx
                // ItemDecoration.getItemOffsets receives the item view and a State.
                decoration.getItemOffsets(offsets, position, this);
                params.setMargins(offsets.left, offsets.top, offsets.right, offsets.bottom);
            }
            row.addView(holder.itemView, params);
            rowOfPosition.add(row);
            used += span;
        }
    }

    public abstract static class Adapter {
        public final DataObserver a = new DataObserver();

        public abstract int a();

        public abstract ViewHolder onCreateViewHolder(ViewGroup parent, int viewType);

        public abstract void onBindViewHolder(ViewHolder holder, int position);

        public int getItemViewType(int position) {
            return 0;
        }
    }

    public static final class DataObserver {
        public RecyclerView view;

        public void a() {
            if (view != null) view.rebuild();
        }
    }

    public static class ViewHolder {
        public final View itemView;

        public ViewHolder(View itemView) {
            this.itemView = itemView;
        }
    }

    public abstract static class ItemDecoration {
        public abstract void getItemOffsets(Rect outRect, int position, RecyclerView parent);
    }
}
