/*
 * Tests how PermissionResultParser turns an activity result into its output. Mode 0 builds a map
 * from each permission to whether it was granted, using two parallel intent extras. Mode 1 keeps
 * the intent and result code as given.
 */
package app.permission;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;

import androidx.activity.result.b_2;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class PermissionResultParserTest {
    /**
     * Extra keys that the parser reads: the permission names, and the grant results in matching
     * order.
     */
    static final String PERMISSIONS = "androidx.activity.result.contract.extra.PERMISSIONS";
    static final String RESULTS = "androidx.activity.result.contract.extra.PERMISSION_GRANT_RESULTS";

    PermissionResultParser parser = new PermissionResultParser(0);

    @Test
    public void grantedMapFromAnOkResult() {
        Intent intent = new Intent()
                .putExtra(PERMISSIONS, new String[]{"android.permission.CAMERA", "android.permission.RECORD_AUDIO"})
                .putExtra(RESULTS, new int[]{0, -1});
        // The arrays are paired by index, with grant result 0 becoming true and -1 becoming false:
        // CAMERA 0 gives true and RECORD_AUDIO -1 gives false.
        Map result = (Map) parser.m(intent, Activity.RESULT_OK);
        assertEquals(Map.of("android.permission.CAMERA", true, "android.permission.RECORD_AUDIO", false), result);
    }

    @Test
    public void cancelledEmptyOrHalfFilledResultsGiveAnEmptyMap() {
        // Every failing case gives an empty map rather than null: a cancelled result even with
        // both extras present, a null intent, or an intent lacking either array.
        Intent full = new Intent().putExtra(PERMISSIONS, new String[]{"a"}).putExtra(RESULTS, new int[]{0});
        assertTrue(((Map) parser.m(full, Activity.RESULT_CANCELED)).isEmpty());
        assertTrue(((Map) parser.m(null, Activity.RESULT_OK)).isEmpty());
        assertTrue(((Map) parser.m(new Intent().putExtra(RESULTS, new int[]{0}), Activity.RESULT_OK)).isEmpty());
        assertTrue(((Map) parser.m(new Intent().putExtra(PERMISSIONS, new String[]{"a"}), Activity.RESULT_OK)).isEmpty());
    }

    @Test
    public void otherModesKeepIntentAndCode() {
        Intent intent = new Intent("done");
        // The returned object holds the same intent instance and the code 7 unchanged.
        b_2 result = (b_2) new PermissionResultParser(1).m(intent, 7);
        assertSame(intent, result.intent);
        assertEquals(7, result.resultCode);
    }
}
