package app.duplicates;

/** Marker type of a permission handler; NullPermissionHandler is the one that does nothing. */
public interface PermissionHandler {
}
