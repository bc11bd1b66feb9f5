package app.util.permission;

/** Result of a PermissionDispatcher request. */
public interface PermissionCallback {
    void onGranted();

    /** @param permission the first permission the user refused */
    void onDenied(String permission);
}
