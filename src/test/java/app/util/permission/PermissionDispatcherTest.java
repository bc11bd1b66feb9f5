/*
 * Robolectric test of the PermissionDispatcher singleton. One callback records each answer as text
 * in answers. The first request is answered by passing the activity's last request code back with
 * one permission denied. The second runs after both permissions are granted to the application,
 * with no system result fed in, and is expected to report granted.
 */
package app.util.permission;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.pm.PackageManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class PermissionDispatcherTest {

    private final List<String> answers = new ArrayList<>();
    private final PermissionCallback callback = new PermissionCallback() {
        @Override
        public void onGranted() {
            answers.add("granted");
        }

        @Override
        public void onDenied(String permission) {
            answers.add("denied " + permission);
        }
    };

    @Test
    public void answersTheRequestThatAsked() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        String[] wanted = {Manifest.permission.CAMERA, Manifest.permission.CALL_PHONE};
        PermissionDispatcher.getInstance().requestPermissions(activity, wanted, callback);
        // The shadow records the request the dispatcher made, so its requestCode is the one the
        // dispatcher will match.
        ShadowActivity.PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
        // CAMERA is granted and CALL_PHONE denied, and the expected list holds one denial naming
        // only CALL_PHONE.
        PermissionDispatcher.getInstance().onRequestPermissionsResult(request.requestCode, wanted,
                new int[]{PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_DENIED});

        shadowOf(activity.getApplication()).grantPermissions(wanted);
        // Both permissions are now held, so this call through request is expected to call
        // onGranted without a result being passed back.
        PermissionDispatcher.getInstance().request(activity, wanted, callback);

        // The order matters: the denial from the first request, then the grant from the second.
        assertEquals(List.of("denied " + Manifest.permission.CALL_PHONE, "granted"), answers);
    }
}
