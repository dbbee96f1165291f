/*
 * Adds more boolean resource flags to AppSettings, each read fresh from the context's resources on
 * every call. MPAppSession creates one lazily and passes it to PurchasePopup.
 */
package app.settings;

import android.content.Context;

import com.aspulstudios.bengali101.R;

import app.config.AppSettings;

public class Settings extends AppSettings {
    public Settings(Context context) {
        super(context);
    }

    public boolean useFixedColumns() {
        return context.getResources().getBoolean(R.bool.fixed_columns);
    }

    public boolean isPackPreviewEnabled() {
        return context.getResources().getBoolean(R.bool.pack_preview);
    }

    public boolean useUiThread() {
        return context.getResources().getBoolean(R.bool.use_ui_thread);
    }
}
