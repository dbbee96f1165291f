/*
 * Static helpers: a null check that throws NullPointerException, plus the width, height and
 * density from the context's display metrics.
 */
package com.bumptech.glide;

import android.content.Context;

public final class d_2 {
    public static void j(Object value) {
        if (value == null) throw new NullPointerException();
    }

    public static int B(Context context) {
        // These are the current pixel dimensions, so width and height swap when the orientation
        // changes.
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    public static int u(Context context) {
        return context.getResources().getDisplayMetrics().heightPixels;
    }

    public static float s(Context context) {
        return context.getResources().getDisplayMetrics().density;
    }
}
