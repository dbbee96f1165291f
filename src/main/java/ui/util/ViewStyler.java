/*
 * Static helpers that give views a shared look: press feedback that dims a view while it is
 * touched, a rounded panel background, and a link typeface and colour loaded from assets.
 */
package ui.util;

import android.content.Context;
import android.graphics.Typeface;
import android.graphics.drawable.GradientDrawable;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.aspulstudios.bengali101.R;

import app.util.ViewUtils;

public final class ViewStyler {
    public static final String LINK_FONT = "fonts/SpectralSC-Bold.ttf";

    public static void applyPressEffect(View view) {
        view.setOnTouchListener((v, event) -> {
            int action = event.getActionMasked();
            if (action == MotionEvent.ACTION_DOWN) v.setAlpha(0.5f);
            else if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) v.setAlpha(1f);
            // Returning false leaves the event unconsumed, so the view's own click handling still
            // runs after the alpha change.
            return false;
        });
    }

    public static void applyButtonBackground(Context context, View view) {
        // A new drawable is made on each call, so views never share one background whose state
        // would change for all of them together.
        GradientDrawable background = new GradientDrawable();
        background.setColor(context.getColor(R.color.panel));
        background.setStroke(ViewUtils.dpToPx(context, 2), context.getColor(R.color.panel_edge));
        background.setCornerRadius(ViewUtils.dpToPx(context, 12));
        view.setBackground(background);
    }

    public static Typeface loadFont(Context context, String assetPath) {
        // Reads the asset on every call, with no caching.
        return Typeface.createFromAsset(context.getAssets(), assetPath);
    }

    public static void applyLinkFont(Context context, TextView textView) {
        textView.setTypeface(loadFont(context, LINK_FONT));
        textView.setTextColor(context.getColor(R.color.link));
    }
}
