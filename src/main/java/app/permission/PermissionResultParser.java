/*
 * Turns an activity result into a value whose shape depends on the mode fixed at construction.
 * Mode 0 reads the permission names and their grant codes from the result intent into a map of
 * permission name to granted flag; every other mode wraps the intent and result code in a b_2
 * without reading them.
 */
package app.permission;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;

import androidx.activity.result.b_2;

import com.bumptech.glide.e_2;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

public final class PermissionResultParser extends e_2 {
    public final int mode;

    public PermissionResultParser(int mode) {
        super();
        this.mode = mode;
    }

    @Override
    public final Object m(Intent intent, int resultCode) {
        // Mode 0 falls back to an empty map when the result is not RESULT_OK, when the intent is
        // null, or when either array extra is absent.
        switch (mode) {
            case 0: {
                if (resultCode != Activity.RESULT_OK) {
                    return Collections.emptyMap();
                }
                if (intent == null) {
                    return Collections.emptyMap();
                }
                String[] permissions = intent.getStringArrayExtra("androidx.activity.result.contract.extra.PERMISSIONS");
                int[] grantResults = intent.getIntArrayExtra("androidx.activity.result.contract.extra.PERMISSION_GRANT_RESULTS");
                if (grantResults != null) {
                    if (permissions == null) {
                        return Collections.emptyMap();
                    }
                    Map map = new HashMap();
                    for (int i = 0; i < permissions.length; i++) {
                        // Entries are paired by position, and a permission maps to true only when
                        // its code equals PERMISSION_GRANTED, so a denied permission maps to
                        // false.
                        map.put(permissions[i], grantResults[i] == PackageManager.PERMISSION_GRANTED);
                    }
                    return map;
                }
                return Collections.emptyMap();
            }
            default: {
                b_2 result;
                // Both branches build the same wrapper from the same arguments.
                switch (mode) {
                    case 1:
                        result = new b_2(intent, resultCode);
                        break;
                    default:
                        result = new b_2(intent, resultCode);
                        break;
                }
                return result;
            }
        }
    }
}
