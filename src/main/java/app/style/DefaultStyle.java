/*
 * ThemeStyle implementation that passes every sizing call to a ScaledStyle and itself only paints
 * tiled bitmap backgrounds.
 */
package app.style;

import android.content.res.Resources;
import android.graphics.BitmapFactory;
import android.graphics.Shader;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.aspulstudios.bengali101.R;

import app.theme.ScaledStyle;
import app.theme.ThemeStyle;

/** ScaledStyle's sizing rules at tenths / 10, with the pattern tiled at its own size from the view's context. */
public final class DefaultStyle implements ThemeStyle {
    public final ScaledStyle rules;

    public DefaultStyle(int tenths) {
        // Float division matters here: 15 tenths gives a factor of 1.5, while integer division
        // would give 1.
        this.rules = new ScaledStyle(null, tenths / 10f);
    }

    public void setPatternBackground(View view, int patternResId) {
        Resources resources = view.getContext().getResources();
        // The bitmap is decoded again on every call, so each view gets its own drawable.
        BitmapDrawable pattern = new BitmapDrawable(resources, BitmapFactory.decodeResource(resources, patternResId));
        // REPEAT on both axes tiles the bitmap across the whole view at its own size, instead of
        // stretching it.
        pattern.setTileModeXY(Shader.TileMode.REPEAT, Shader.TileMode.REPEAT);
        view.setBackground(pattern);
    }

    @Override
    public void setPadding(View view, Integer left, Integer top, Integer right, Integer bottom) {
        // Null arguments are passed through to ScaledStyle unchanged.
        rules.setPadding(view, left, top, right, bottom);
    }

    @Override
    public void setTopMargin(LinearLayout layout, Integer topMargin) {
        rules.setTopMargin(layout, topMargin);
    }

    @Override
    public void setHeight(View view, Integer height) {
        rules.setHeight(view, height);
    }

    @Override
    public void setTextSize(TextView textView, int pt) {
        rules.setTextSize(textView, pt);
    }

    @Override
    public int scale(int dimension) {
        // All scaling is done by ScaledStyle; this class applies no factor of its own.
        return rules.scale(dimension);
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
