/*
 * Marker interface with no members, implemented by TransformSpec.
 */
package transform;

public interface Transform {}
