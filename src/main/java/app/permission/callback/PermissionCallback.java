/*
 * A single-method interface, so AdLoader can pass a lambda that opens the splash-ad screen.
 */
package app.permission.callback;

/**
 * Told once the last permission of a request list has been handled.
 */
public interface PermissionCallback {
    void onAllGranted();
}
