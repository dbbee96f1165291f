/*
 * Application subclass that serves as the app's shared registry. Each getter creates its object on
 * the first call and returns that same object afterwards, for the life of the process.
 */
package com.aspulstudios.mozhi101.shared;

import android.app.Application;
import android.content.Context;

import com.aspulstudios.bengali101.R;
import com.google.android.gms.internal.measurement.p3_2;

import app.logging.EventLogger;
import app.purchase.PurchaseManager;
import app.settings.Analytics;
import app.settings.Settings;

public class MPAppSession extends Application {
    public Settings settings;
    public SoundPlayer soundPlayer;
    public Analytics tracker;
    public p3_2 catalog;
    public PurchaseManager purchaseManager;

    public static MPAppSession getInstance(Context context) {
        // This works only when the application context is an MPAppSession; otherwise the cast
        // throws ClassCastException.
        return (MPAppSession) context.getApplicationContext();
    }

    public Settings getSettings() {
        if (settings == null) settings = new Settings(this);
        return settings;
    }

    public SoundPlayer getSoundPlayer() {
        if (soundPlayer == null) soundPlayer = new SoundPlayer(this);
        return soundPlayer;
    }

    public Analytics getTracker() {
        // The tracker is an EventLogger in mode 0, which logs events and ignores clicks.
        if (tracker == null) tracker = new EventLogger(0, this);
        return tracker;
    }

    public p3_2 getCatalog() {
        // A null category loads every category's letters.
        if (catalog == null) catalog = new p3_2(this, null);
        return catalog;
    }

    public PurchaseManager getPurchaseManager() {
        // There is a single manager, so the listener that PurchaseController sets on it is shared
        // by every caller.
        if (purchaseManager == null) purchaseManager = new PurchaseManager(this);
        return purchaseManager;
    }

    public void applyTheme() {
        setTheme(R.style.AppTheme);
    }
}
