/*
 * Checks runtime permissions and runs requests through one shared instance. requestPermissions
 * files each callback in the pending map under a fresh request code before calling the activity.
 * onRequestPermissionsResult finds the callback by that code, removes it and reports success or
 * the first refused permission. The code-keyed request and result methods are synchronized on the
 * instance, because they share the map and the code counters. The check methods that take a
 * Context only ask the platform and keep no state.
 */
package app.util.permission;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.util.SparseArray;

/**
 * Asks for runtime permissions through the activity and hands the answer, which the activity and
 * fragment bases forward to onRequestPermissionsResult, to the callback of that request.
 */
public class PermissionDispatcher {

    private static final PermissionDispatcher INSTANCE = new PermissionDispatcher();

    private final SparseArray<PermissionCallback> pending = new SparseArray<>();
    private int nextCode = 0;
    private int lastCode = -1;

    public static PermissionDispatcher getInstance() {
        return INSTANCE;
    }

    public boolean hasPermission(Context context, String permission) {
        return context.checkSelfPermission(permission) == PackageManager.PERMISSION_GRANTED;
    }

    public boolean hasPermissions(Context context, String... permissions) {
        for (String permission : permissions) {
            if (!hasPermission(context, permission)) {
                return false;
            }
        }
        return true;
    }

    /**
     * Aliases of hasPermission and hasPermissions with identical results.
     */
    public boolean checkPermission(Context context, String permission) {
        return hasPermission(context, permission);
    }

    public boolean checkPermissions(Context context, String... permissions) {
        return hasPermissions(context, permissions);
    }

    public boolean isGranted(Context context, String permission) {
        return hasPermission(context, permission);
    }

    /** Answers at once when everything is granted, otherwise after the user's choice. */
    public synchronized void requestPermissions(Activity activity, String[] permissions, PermissionCallback callback) {
        // Every permission is checked before any prompt; an empty array passes, so onGranted runs
        // at once.
        if (hasPermissions(activity, permissions)) {
            if (callback != null) {
                callback.onGranted();
            }
            return;
        }
        // Codes cycle through 1 to 255 and never use 0: after 255, 255 % 255 + 1 gives 1. A
        // request still pending when its code comes round again loses its callback to the newer
        // one.
        nextCode = nextCode % 0xFF + 1;
        lastCode = nextCode;
        // A null callback is stored as null, so its result returns early at the lookup below.
        pending.put(nextCode, callback);
        activity.requestPermissions(permissions, nextCode);
    }

    public void request(Activity activity, String[] permissions, PermissionCallback callback) {
        requestPermissions(activity, permissions, callback);
    }

    public synchronized void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Codes that were never filed, or were already answered, find nothing and return without
        // effect.
        PermissionCallback callback = pending.get(requestCode);
        if (callback == null) {
            return;
        }
        // The entry is removed before any callback runs, so a repeated result for the same code is
        // ignored.
        pending.remove(requestCode);
        // Stops at the first refusal in request order: [CAMERA, MIC] with [GRANTED, DENIED] calls
        // onDenied(MIC) only. Entries missing from a shorter grantResults count as refused.
        for (int i = 0; i < permissions.length; i++) {
            if (i >= grantResults.length || grantResults[i] != PackageManager.PERMISSION_GRANTED) {
                callback.onDenied(permissions[i]);
                return;
            }
        }
        callback.onGranted();
    }

    /** For callers that lost the request code: answers the latest request. */
    public void onRequestPermissionsResult(String[] permissions, int[] grantResults) {
        // lastCode is -1 before any request, which matches no entry, so nothing is called.
        onRequestPermissionsResult(lastCode, permissions, grantResults);
    }
}
