/*
 * Immutable major.minor.patch version whose three parts, each 0 to 255, are packed into one
 * integer code used for ordering, equality and hashing; CURRENT is 1.4.32.
 */
package runtime;

import runtime.support.internal.Intrinsics;

public final class Version implements Comparable {
    public static final Version CURRENT = new Version(1, 4, 32);
    public final int major;
    public final int minor;
    public final int patch;
    /**
     * Packed as major<<16 | minor<<8 | patch, so two versions compare by this number alone.
     */
    public final int code;

    public Version(final int major, final int minor, final int patch) {
        this.major = major;
        this.minor = minor;
        this.patch = patch;
        // Each part must fit in eight bits or packing would let it spill into the next part; for
        // example 1.256.0 is rejected.
        if (!(0 <= major && 255 >= major) || !(0 <= minor && 255 >= minor) || !(0 <= patch && 255 >= patch)) {
            final StringBuilder sb = new StringBuilder();
            sb.append("Version components are out of range: ");
            sb.append(major);
            sb.append('.');
            sb.append(minor);
            sb.append('.');
            sb.append(patch);
            throw new IllegalArgumentException(sb.toString().toString());
        }
        else {
            // For 1.4.32 this gives 65536 + 1024 + 32 = 66592.
            this.code = major << 16 | minor << 8 | patch;
        }
    }

    @Override
    public int compareTo(final Object o) {
        // A null argument passes the cast and is then rejected by the null check; a non-Version
        // throws ClassCastException.
        final Version in = (Version) o;
        Intrinsics.checkParameterIsNotNull(in, "other");
        // Codes are at most 0xFFFFFF, so the subtraction cannot overflow and its sign gives the
        // order; 1.4.32 against 1.4.0 yields 32.
        return this.code - in.code;
    }


    @Override
    public boolean equals(Object obj) {
        Version version;
        if (this == obj) return true;
        if (obj instanceof Version) {
            version = (Version) obj;
        } else {
            version = null;
        }
        if (version != null) {
            return this.code == version.code;
        }
        return false;
    }

    @Override
    public int hashCode() {
        return this.code;
    }

    public String toString() {
        final StringBuilder sb = new StringBuilder();
        sb.append(major);
        sb.append('.');
        sb.append(minor);
        sb.append('.');
        sb.append(patch);
        return sb.toString();
    }
}
