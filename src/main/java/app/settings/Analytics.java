/*
 * Base event tracker that writes each event name to the Android log under TAG.
 */
package app.settings;

import android.util.Log;

public class Analytics {
    public static final String TAG = "Analytics";

    public void logEvent(String event) {
        Log.i(TAG, event);
    }
}
