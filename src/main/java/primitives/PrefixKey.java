package primitives;

import java.util.Arrays;

/** Map key for an output prefix, equal by content. */
public final class PrefixKey {
    public final byte[] prefix;

    public PrefixKey(byte[] prefix) {
        // The array is kept, not copied; changing it while it is a map key loses the entry.
        this.prefix = prefix;
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof PrefixKey && Arrays.equals(prefix, ((PrefixKey) o).prefix);
    }

    @Override
    public int hashCode() {
        // Matches equals: the same bytes give the same hash, and a null prefix hashes to 0.
        return Arrays.hashCode(prefix);
    }
}
