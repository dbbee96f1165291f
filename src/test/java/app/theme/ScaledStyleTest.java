/*
 * Checks ScaledStyle.createScaler against screen widths set through Robolectric qualifiers: 400 dp
 * gets DefaultStyle, 900 dp gets a ScaledStyle with factor 1.5, and 1300 dp gets the cap of 2. The
 * backgrounds read here are bitmap drawables, whose pixel width shows which wood image was used.
 */
package app.theme;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import app.style.DefaultStyle;
import ui.base.AppStart;
import ui.base.BaseActivity;

@RunWith(RobolectricTestRunner.class)
public class ScaledStyleTest {

    static Bitmap background(View view) {
        return ((BitmapDrawable) view.getBackground()).getBitmap();
    }

    @Test
    @Config(qualifiers = "w400dp-h800dp")
    public void narrowScreenGetsTheUnscaledStyleBehindTheMenu() {
        BaseActivity activity = AppStart.launch();
        assertTrue(ScaledStyle.createScaler(activity) instanceof DefaultStyle);
        // The launcher's lessons menu lies on the 30 px wood tile.
        assertEquals(30, background(AppStart.current(activity).getView()).getWidth());
    }

    @Test
    @Config(qualifiers = "w900dp-h1600dp")
    public void wideScreenScalesByTenths() {
        BaseActivity activity = AppStart.launch();
        ScaledStyle style = (ScaledStyle) ScaledStyle.createScaler(activity);
        assertEquals(1.5f, style.scale, 0f);
        // scale(15) gives 22: 15 × 1.5 is 22.5, and the fraction is dropped.
        assertEquals(22, style.scale(15));
        View view = new View(activity);
        style.setWoodBackgroundLarge(view);
        // On the 900 dp screen the large wood background is 900 px wide.
        assertEquals(900, background(view).getWidth());
    }

    @Test
    @Config(qualifiers = "w1300dp-h1600dp")
    public void scaleIsCappedAtTwo() {
        BaseActivity activity = AppStart.launch();
        // A width of 1300 dp still yields exactly 2.
        assertEquals(2f, ((ScaledStyle) ScaledStyle.createScaler(activity)).scale, 0f);
    }
}
