package recycler.helpers;

/**
 * Single-entry attribute array, so the only valid styleable index is 0.
 */
public final class Styleables {
    // Styleable attribute ids
    public static final int[] ATTRS = {
        2130903371
    };
}
