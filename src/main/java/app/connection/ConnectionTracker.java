/*
 * Wraps Context service binding so that connections other than SupervisedConnection are recorded
 * in a shared concurrent map while bound, and removed again after a failed bind or on unbind.
 * bindService forwards to bindInternal with the caller's class name for logging. bindInternal
 * refuses packages flagged as stopped. unbindService checks the map to decide which object to
 * unbind. getInstance creates one shared instance lazily.
 */
package app.connection;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.util.Log;

import com.bumptech.glide.d_2;

import java.util.NoSuchElementException;
import java.util.concurrent.ConcurrentHashMap;

import app.packages.PackageWrapper;
import app.service.SupervisedConnection;

/** A utility to track Service connections. */
public final class ConnectionTracker {
  private static final String TAG = "ConnectionTracker";

  public static final Object lock;

  /**
   * Volatile so that the double-checked creation in getInstance gives other threads a fully
   * constructed object.
   */
  public static volatile ConnectionTracker instance;

  /**
   * Keyed by the caller's connection; bindInternal always stores the connection itself as the
   * value.
   */
  public final ConcurrentHashMap<ServiceConnection, ServiceConnection> connections;

  static {
    lock = new Object();
  }

  public static ConnectionTracker getInstance() {
    if (instance == null) {
      synchronized (lock) {
        if (instance == null) {
          instance = new ConnectionTracker();
        }
      }
    }
    d_2.j(instance);
    return instance;
  }

  public ConnectionTracker() {
    connections = new ConcurrentHashMap<>();
  }

  public boolean bindService(
      final Context context, Intent intent, ServiceConnection connection, int flags) {
    return bindInternal(
        context, context.getClass().getName(), intent, connection, flags);
  }

  public void unbindService(Context context, ServiceConnection connection) {
    if (!(connection instanceof SupervisedConnection) && connections.containsKey(connection)) {
      try {
        ServiceConnection proxy = connections.get(connection);
        try {
          // Unbind failures are swallowed, and the finally block still removes the entry, so a
          // later bind with the same connection starts from an empty slot.
          context.unbindService(proxy);
        } catch (IllegalArgumentException | IllegalStateException | NoSuchElementException e) {
        }
      } finally {
        connections.remove(connection);
      }
    } else {
      try {
        context.unbindService(connection);
      } catch (IllegalArgumentException | IllegalStateException | NoSuchElementException e) {
      }
    }
  }

  public boolean bindInternal(
      Context context,
      String callingClassName,
      Intent intent,
      ServiceConnection connection,
      int flags) {

    ComponentName component = intent.getComponent();
    // Only explicit intents are checked; an unknown package name falls through and the bind is
    // attempted anyway.
    if (component != null) {
      String packageName = component.getPackageName();
      try {
        ApplicationInfo applicationInfo = PackageWrapper.of(context).getApplicationInfo(0, packageName);
        if ((applicationInfo.flags & ApplicationInfo.FLAG_STOPPED) != 0) {
          Log.w(TAG, "Attempted to bind to a service in a STOPPED package.");
          return false;
        }
      } catch (PackageManager.NameNotFoundException e) {
      }
    }

    if (!(connection instanceof SupervisedConnection)) {
      ServiceConnection previousProxy = connections.putIfAbsent(connection, connection);
      if (previousProxy != null && connection != previousProxy) {
        Log.w(
            TAG,
            String.format(
                "Duplicate binding with the same ServiceConnection: %s, %s, %s.",
                connection, callingClassName, intent.getAction()));
      }
      boolean isBind = false;
      try {
        // If bindService throws, isBind stays false, so the finally block still drops the entry
        // before the exception propagates; remove with a value deletes the mapping only if it
        // still points to this connection.
        isBind = context.bindService(intent, connection, flags);
      } finally {
        if (!isBind) {
          connections.remove(connection, connection);
        }
      }
      return isBind;
    }

    return context.bindService(intent, connection, flags);
  }
}
