/*
 * Applies a scale factor based on screen width to margins, heights, text sizes and tiled pattern
 * backgrounds for an activity's views. createScaler returns this class only when scaling is
 * enabled in the app settings and the computed width exceeds 600; otherwise it returns a
 * DefaultStyle. Margin, height and text values go through scale(), which truncates to int.
 */
package app.theme;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.aspulstudios.bengali101.R;
import com.aspulstudios.mozhi101.shared.MPAppSession;
import com.bumptech.glide.d_2;

import app.style.DefaultStyle;
import ui.base.BaseActivity;

public final class ScaledStyle implements ThemeStyle {

    public final Activity activity;
    public final float scale;

    public ScaledStyle(BaseActivity activity, float scale) {
        this.activity = activity;
        this.scale = scale;
    }

    public static ThemeStyle createScaler(BaseActivity activity) {
        if (((MPAppSession) activity.getApplication()).getSettings().isScalingEnabled()) {
            int px_width = d_2.B(activity);
            int d_width = (int) (px_width / d_2.s(activity));
            // The factor is the width divided by 600, rounded to one decimal and capped at 2: 900
            // gives 1.5, 601 gives 1.0, and 1300 gives 2.2, which is capped to 2.
            if (d_width > 600) return new ScaledStyle(activity, Math.min(2f, Math.round(((float) d_width) / 600f * 10f) / 10f));
        }
        return new DefaultStyle(10);
    }

    // Tiles the scaled pattern over a bitmap the size of the screen.
    public void setPatternBackground(View view, int patternResId) {
        int px_width = d_2.B(activity);
        int px_height = d_2.u(activity);

        Bitmap bitmap = BitmapFactory.decodeResource(activity.getResources(), patternResId);
        Matrix m = new Matrix();
        // The pattern is enlarged by at most 1.4 even when the factor is larger, so a scale of 2
        // draws tiles at 1.4 times their decoded size.
        m.postScale(Math.min(1.4f, scale), Math.min(1.4f, scale));
        Bitmap scaledBitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), m, true);

        Bitmap compositeBitmap = Bitmap.createBitmap(px_width, px_height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(compositeBitmap);
        // Tiles at the right and bottom edges overhang and are clipped by the canvas.
        for (int left = 0; left < px_width; left += scaledBitmap.getWidth()) {
            for (int top = 0; top < px_height; top += scaledBitmap.getHeight()) {
                canvas.drawBitmap(scaledBitmap, left, top, null);
            }
        }

        view.setBackground(new BitmapDrawable(activity.getResources(), compositeBitmap));
    }

    @Override
    public void setPadding(View view, Integer left, Integer top, Integer right, Integer bottom) {
        // Null sides keep the view's current padding; given values are applied as they are,
        // without scale().
        view.setPadding(left != null ? left : view.getPaddingLeft(), top != null ? top : view.getPaddingTop(), right != null ? right : view.getPaddingRight(), bottom != null ? bottom : view.getPaddingBottom());
    }

    @Override
    public void setTopMargin(LinearLayout layout, Integer topMargin) {
        // The cast requires the layout to sit in a LinearLayout parent, otherwise it throws
        // ClassCastException; the later setLayoutParams call is what makes the new margin take
        // effect.
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) layout.getLayoutParams();
        params.setMargins(params.leftMargin, topMargin != null ? scale(topMargin) : params.topMargin, params.rightMargin, params.bottomMargin);
        layout.setLayoutParams(params);
    }

    @Override
    public void setHeight(View view, Integer height) {
        ViewGroup.LayoutParams params = view.getLayoutParams();
        // A null height leaves the existing value, but the params are still reapplied.
        if (height != null) params.height = scale(height);
        view.setLayoutParams(params);
    }

    @Override
    public void setTextSize(TextView textView, int pt) {
        // The truncated size is passed to TextView.setTextSize(float), which treats it as scaled
        // pixels; for example, 15 at scale 1.5 becomes 22.
        textView.setTextSize(scale(pt));
    }

    @Override
    public int scale(int dimension) {
        return (int) (dimension * scale);
    }

    @Override
    public void setWoodBackground(View view) {
        setPatternBackground(view, R.drawable.pat_wood_30);
    }

    @Override
    public void setWoodBackgroundLarge(View view) {
        setPatternBackground(view, R.drawable.pat_wood_32);
    }
}
