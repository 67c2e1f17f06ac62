/*
 * Checks PermissionHelper against a fake PermissionInterface that asks for camera and fine
 * location under request code 0x1000 and logs each outcome into calls. The helper runs on a bare
 * activity that already holds the camera permission, then receives results by hand. Finally it
 * runs again on a second activity after everything is granted. The log string records the order of
 * success and fail callbacks across both runs.
 */
package com.norvavel.commonframework.common.permission;

import android.Manifest;
import android.app.Activity;
import android.content.pm.PackageManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class PermissionHelperTest {

    private static final String[] ASKED = {Manifest.permission.CAMERA, Manifest.permission.ACCESS_FINE_LOCATION};
    /**
     * One log is shared by both helpers, so the last assert sees the whole sequence.
     */
    private final StringBuilder calls = new StringBuilder();

    private final PermissionInterface screen = new PermissionInterface() {
        @Override public String[] getPermissions() { return ASKED; }
        @Override public int getPermissionsRequestCode() { return 0x1000; }
        @Override public void requestPermissionsSuccess() { calls.append("success "); }
        @Override public void requestPermissionsFail() { calls.append("fail "); }
    };

    /** Only the missing permissions are asked; only this code's result is taken; all granted = success, else (or cancelled) fail. */
    @Test
    public void asksForTheMissingOnesAndJudgesOnlyItsOwnResult() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // The camera is granted up front, so the request must hold only fine location.
        shadowOf(activity.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        PermissionHelper helper = new PermissionHelper(activity, screen);
        helper.requestPermissions();
        ShadowActivity.PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
        assertArrayEquals(new String[]{Manifest.permission.ACCESS_FINE_LOCATION}, request.requestedPermissions);
        assertEquals(0x1000, request.requestCode);

        int granted = PackageManager.PERMISSION_GRANTED, denied = PackageManager.PERMISSION_DENIED;
        // A different request code returns false and calls neither callback, so the log does not
        // change.
        assertFalse(helper.requestPermissionsResult(1, ASKED, new int[]{granted, granted}));
        assertTrue(helper.requestPermissionsResult(0x1000, ASKED, new int[]{granted, granted}));
        // A single denied entry is enough to make it fail.
        assertTrue(helper.requestPermissionsResult(0x1000, ASKED, new int[]{granted, denied}));
        // Empty arrays count as fail, not as all granted.
        assertTrue(helper.requestPermissionsResult(0x1000, new String[0], new int[0]));   // cancelled
        assertEquals("success fail fail ", calls.toString());

        // The grant is made at application level, so a new activity finds both permissions held.
        shadowOf(activity.getApplication()).grantPermissions(ASKED);
        Activity other = Robolectric.buildActivity(Activity.class).setup().get();
        new PermissionHelper(other, screen).requestPermissions();   // all held: no request
        assertNull(shadowOf(other).getLastRequestedPermission());
        // With nothing missing, the helper calls success directly instead of requesting, which
        // adds the last entry.
        assertEquals("success fail fail success ", calls.toString());
    }
}
