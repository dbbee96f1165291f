/*
 * Gives the Robolectric tests one way to start the app. Sounds get a fixed length, BaseActivity is
 * set up through its lifecycle, and the main looper is drained so that posted work has run before
 * any assertion. current() and itemAt() then let tests find the shown fragment and a list item by
 * adapter position. The start test renders the decor view into a bitmap.
 */
package ui.base;

import android.app.Fragment;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.io.File;
import java.io.FileOutputStream;

/** The start: the host's part. Launches the launcher, runs the main looper and saves the window to target/screens/start.png. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppStart {
    /** The host plays every sound file, each 300 ms long. */
    public static void playSounds() {
        // Every data source gets a 300 ms duration and no preparation delay, so the shadow player
        // can prepare and play any resource without the test registering each one.
        ShadowMediaPlayer.setMediaInfoProvider((DataSource source) -> new ShadowMediaPlayer.MediaInfo(300, 0));
    }

    /** Starts the launcher as the host does and lets the main looper run. */
    public static BaseActivity launch() {
        // The provider is installed before setup, so a sound started during create or resume
        // already finds its media info.
        playSounds();
        BaseActivity activity = Robolectric.setupActivity(BaseActivity.class);
        // setupActivity runs create, start and resume; idling then runs the work those steps
        // posted to the main looper.
        ShadowLooper.idleMainLooper();
        return activity;
    }

    /**
     * Returns the fragment in the activity's content container, or null when there is none;
     * callers cast it to the screen they expect.
     */
    public static Fragment current(BaseActivity activity) {
        return activity.getFragmentManager().findFragmentById(android.R.id.content);
    }

    /** The view at an adapter position of a RecyclerView's rows. */
    public static View itemAt(RecyclerView list, int position) {
        // Walks the rows in order and subtracts each row's child count. With rows of 1, 4 and 4
        // children, position 3 skips the first row (3 - 1 = 2) and returns the third child of the
        // second row. A position past the last item gives null.
        for (int r = 0; r < list.rows.getChildCount(); r++) {
            ViewGroup row = (ViewGroup) list.rows.getChildAt(r);
            if (position < row.getChildCount()) return row.getChildAt(position);
            position -= row.getChildCount();
        }
        return null;
    }

    @Test
    public void start() throws Exception {
        BaseActivity activity = launch();
        View window = activity.getWindow().getDecorView();
        // NATIVE graphics mode makes draw() produce real pixels; a decor view that has not been
        // laid out has width 0, which createBitmap rejects.
        Bitmap bitmap = Bitmap.createBitmap(window.getWidth(), window.getHeight(), Bitmap.Config.ARGB_8888);
        window.draw(new Canvas(bitmap));
        File file = new File("target/screens/start.png");
        // mkdirs creates target/screens when it is missing; its result is ignored, so a failure
        // only shows up when FileOutputStream throws.
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }
}
