/*
 * Runnable that switches on its mode. Only mode 4 does anything: it treats the target as an e_2
 * and calls a0(0) on the RecyclerView stored in its k field.
 */
package androidx.activity;

import androidx.fragment.app.e_2;
import androidx.recyclerview.widget.RecyclerView;

public final class b_2 implements Runnable {
    public final int mode;
    public final Object target;

    public b_2(int mode, Object target) {
        this.mode = mode;
        this.target = target;
    }

    @Override
    public void run() {
        // Any other mode falls through and runs nothing.
        switch (mode) {
            case 4:
                ((RecyclerView) ((e_2) target).k).a0(0);
                break;
        }
    }
}
