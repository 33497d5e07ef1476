/*
 * A single shared PermissionHandler instance that declares no members.
 */
package app.home;

import app.duplicates.PermissionHandler;

public final class NullPermissionHandler implements PermissionHandler {
    public static final NullPermissionHandler INSTANCE = new NullPermissionHandler();
}
