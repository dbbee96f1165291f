/*
 * Robolectric tests for the ConnectionTracker singleton. They check five cases: a bind through it
 * records the connection; an unbind forgets it; a failed or throwing bind records nothing; a
 * package flagged as stopped is refused before any bind; and a SupervisedConnection is bound but
 * never recorded. The shadow application plays the system side, recording bound and unbound
 * connections and refusing or throwing when told to.
 */
package app.connection;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowApplication;

import app.service.SupervisedConnection;

@RunWith(RobolectricTestRunner.class)
public class ConnectionTrackerTest {
    Application context = RuntimeEnvironment.getApplication();
    ShadowApplication host = shadowOf(context);
    ConnectionTracker tracker = ConnectionTracker.getInstance();
    /**
     * An empty anonymous subclass is enough to take the tracker's SupervisedConnection path.
     */
    ServiceConnection connection = new SupervisedConnection() {
    };
    /**
     * Ordinary connection whose callbacks do nothing; the tracker records this kind.
     */
    ServiceConnection plain = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName name, android.os.IBinder service) {
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
        }
    };

    /**
     * Builds an explicit intent for a "<package>.Service" component; for example,
     * service("com.other") names com.other/com.other.Service with action test.BIND.
     */
    static Intent service(String packageName) {
        return new Intent("test.BIND").setComponent(new ComponentName(packageName, packageName + ".Service"));
    }

    @Test
    public void bindTracksAndUnbindForgets() {
        assertSame(tracker, ConnectionTracker.getInstance());
        // getInstance must return the same object each time, and bindService must report the
        // result of the bind.
        assertTrue(tracker.bindService(context, service("com.other"), plain, Context.BIND_AUTO_CREATE));
        assertTrue(tracker.connections.containsKey(plain));
        assertTrue(host.getBoundServiceConnections().contains(plain));
        tracker.unbindService(context, plain);
        assertFalse(tracker.connections.containsKey(plain));
        assertTrue(host.getUnboundServiceConnections().contains(plain));
        // A second unbind's error is ignored.
        host.setUnbindServiceShouldThrowIllegalArgument(true);
        // A bind with flags 0 still goes through. It puts plain back in the map, so the throwing
        // unbind that follows must still remove it.
        tracker.bindService(context, service("com.other"), plain, 0);
        tracker.unbindService(context, plain);
        assertFalse(tracker.connections.containsKey(plain));
    }

    @Test
    public void failedOrThrowingBindLeavesNothingTracked() {
        // Declaring the action unbindable makes the bind return false, and nothing may be
        // recorded.
        host.declareActionUnbindable("test.BIND");
        assertFalse(tracker.bindService(context, service("com.other"), plain, 0));
        assertFalse(tracker.connections.containsKey(plain));
        // A SecurityException from bindService must reach the caller, again leaving no entry
        // behind.
        host.setThrowInBindService(new SecurityException("denied"));
        assertThrows(SecurityException.class, () -> tracker.bindService(context, service("com.other"), plain, 0));
        assertFalse(tracker.connections.containsKey(plain));
    }

    @Test
    public void stoppedPackageIsRefusedWithoutBinding() {
        PackageInfo stopped = new PackageInfo();
        stopped.packageName = "com.stopped";
        stopped.applicationInfo = new ApplicationInfo();
        stopped.applicationInfo.packageName = "com.stopped";
        // The tracker checks FLAG_STOPPED on the target's application info. The shadow's bound
        // list stays empty, which shows no bind was even tried.
        stopped.applicationInfo.flags = ApplicationInfo.FLAG_STOPPED;
        shadowOf(context.getPackageManager()).installPackage(stopped);
        assertFalse(tracker.bindService(context, service("com.stopped"), plain, 0));
        assertTrue(host.getBoundServiceConnections().isEmpty());
    }

    @Test
    public void supervisedConnectionIsNeverTracked() {
        assertTrue(tracker.bindService(context, service("com.other"), connection, 0));
        assertFalse(tracker.connections.containsKey(connection));
        // Exactly one bind reached the system even though the tracker's map holds no entry.
        assertEquals(1, host.getBoundServiceConnections().size());
        // Unbinding a connection the map never held still passes the unbind on.
        tracker.unbindService(context, connection);
        assertTrue(host.getUnboundServiceConnections().contains(connection));
    }
}
