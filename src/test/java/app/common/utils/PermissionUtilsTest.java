/*
 * Checks PermissionUtils on a Robolectric activity. It covers reading what the manifest declares,
 * testing whether every runtime permission is granted, and sending a request only when permissions
 * are passed in. ShadowActivity records the last request, so its code and array can be inspected.
 * Granting through the shadow application turns areAllGranted to true.
 */
package app.common.utils;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

@RunWith(RobolectricTestRunner.class)
public class PermissionUtilsTest {

    @Test
    public void missingPermissionsAreAskedForWithRequestCodeOne() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        String[] wanted = {Manifest.permission.READ_PHONE_STATE, Manifest.permission.WRITE_EXTERNAL_STORAGE};
        // READ_PHONE_STATE is declared in the test manifest and CAMERA, checked at the end, is
        // not. Being declared is separate from being granted, so areAllGranted is still false
        // here.
        assertTrue(PermissionUtils.hasManifestPermission(activity, Manifest.permission.READ_PHONE_STATE));
        assertFalse(PermissionUtils.areAllGranted(activity, wanted));

        PermissionUtils.requestPermissions(activity);
        // When no permissions are passed, no request is sent, so the shadow has nothing recorded.
        assertNull(shadowOf(activity).getLastRequestedPermission());
        PermissionUtils.requestPermissions(activity, wanted);

        ShadowActivity.PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
        // The request must carry code 1 and the permissions exactly in the order given.
        assertEquals(1, request.requestCode);
        assertArrayEquals(wanted, request.requestedPermissions);
        shadowOf(activity.getApplication()).grantPermissions(wanted);
        assertTrue(PermissionUtils.areAllGranted(activity, wanted));
        assertFalse(PermissionUtils.hasManifestPermission(activity, Manifest.permission.CAMERA));
    }
}
