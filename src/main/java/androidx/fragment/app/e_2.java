/*
 * A plain holder whose four untyped fields are filled by callers after construction. ResultsPanel,
 * for example, stores a RecyclerView in k and its adapter in l.
 */
package androidx.fragment.app;

import java.util.ArrayList;

import app.ui.ProgressBarView;

/** Holder of the quiz's views (mode 1) and of the results' review list. */
public final class e_2 {
    public final int mode;
    public Object j;
    public Object k;
    public Object l;
    public Object m;
    /**
     * These static fields are shared by every instance.
     */
    public static ProgressBarView n;
    public static ArrayList o;

    public e_2(int mode) {
        this.mode = mode;
    }
}
