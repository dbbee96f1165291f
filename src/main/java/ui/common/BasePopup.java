/*
 * Wraps a focusable PopupWindow sized to match its parent, whose content is an empty FrameLayout
 * that subclasses fill through parentView. show and dismiss act on that one window, which is
 * centred over container.
 */
package ui.common;

import android.content.Context;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.PopupWindow;

import ui.base.BaseActivity;

/** A full-screen popup window shown over the container. */
public class BasePopup {
    public final Context context;
    public final ViewGroup container;
    public final FrameLayout parentView;
    public final PopupWindow window;

    public BasePopup(BaseActivity activity, ViewGroup container) {
        this.context = activity;
        this.container = container;
        this.parentView = new FrameLayout(activity);
        this.window = new PopupWindow(parentView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, true);
    }

    public void show() {
        // container must already be attached to a window, because showAtLocation takes its window
        // token from that view.
        window.showAtLocation(container, Gravity.CENTER, 0, 0);
    }

    public void dismiss() {
        window.dismiss();
    }
}
