/*
 * The three outcomes of a request: granted, denied, or cancelled.
 */
package unnamed;

/** The answer to a permission request of MyPermissionActivity. */
public interface PermissionCallback {

    void onGranted();

    void onDenied();

    void cancel();
}
