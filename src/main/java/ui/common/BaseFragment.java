/*
 * Base fragment that, once initScreen is called, holds the session's analytics tracker and logs a
 * screen event; for example, name "lessons" logs "screen_lessons".
 */
package ui.common;

import android.os.Bundle;

import androidx.fragment.app.p_2;

import com.aspulstudios.mozhi101.shared.MPAppSession;

import app.settings.Analytics;

public class BaseFragment extends p_2 {
    public Analytics analytics;

    public final void initScreen(Bundle savedInstanceState, String name) {
        analytics = MPAppSession.getInstance(m()).getTracker();
        analytics.logEvent("screen_" + name);
    }

    /**
     * Subclasses override this to change the default answer of true.
     */
    public boolean onBackPressed() {
        return true;
    }
}
