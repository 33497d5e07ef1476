package app.permission;

import java.util.List;

import pub.devrel.easypermissions.EasyPermissions;

/**
 * Callbacks for the permission rationale dialog. Extends the permission result callback
 * {@link EasyPermissions.PermissionCallbacks}, so that EasyPermissions delivers results to it.
 */
public interface RationaleCallbacks extends EasyPermissions.PermissionCallbacks {
    /**
     * Called when the permissions of a request are denied, e.g. by declining the rationale dialog.
     * @param requestCode request code of the permission request
     * @param perms list of permissions, which are denied
     */
    void onPermissionsDenied(int requestCode, List<String> perms);

    /**
     * Called with the permissions granted for a request.
     * @param requestCode request code of the permission request
     * @param perms list of permissions that were granted
     */
    void onPermissionsGranted(int requestCode, List<String> perms);
}
