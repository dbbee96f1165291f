/*
 * Thin wrapper over the context's PackageManager.
 */
package app.packages;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;

public final class PackageWrapper {
    public final Context context;

    public PackageWrapper(Context context) {
        this.context = context;
    }

    public static PackageWrapper of(Context context) {
        return new PackageWrapper(context);
    }

    public ApplicationInfo getApplicationInfo(int flags, String packageName) throws PackageManager.NameNotFoundException {
        // The arguments are in the reverse order of PackageManager.getApplicationInfo.
        // NameNotFoundException propagates when no package has that name.
        return context.getPackageManager().getApplicationInfo(packageName, flags);
    }
}
