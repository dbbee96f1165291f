/*
 * ServiceConnection that stores the bound service's binder in a public field.
 */
package app.service;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;

/** A connection that keeps the service's binder while connected. */
public class SupervisedConnection implements ServiceConnection {
    public IBinder binder;

    @Override
    public void onServiceConnected(ComponentName name, IBinder service) {
        binder = service;
    }

    @Override
    public void onServiceDisconnected(ComponentName name) {
        // The binder is cleared on disconnect, so callers must check it for null before each use.
        binder = null;
    }
}
