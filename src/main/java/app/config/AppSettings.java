/*
 * Reads configuration flags from boolean resources through the given context, looking the value up
 * again on every call.
 */
package app.config;

import android.content.Context;

import com.aspulstudios.bengali101.R;

public class AppSettings {
    public final Context context;

    public AppSettings(Context context) {
        this.context = context;
    }

    public boolean isScalingEnabled() {
        return context.getResources().getBoolean(R.bool.scaling_enabled);
    }
}
