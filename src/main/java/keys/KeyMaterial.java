/*
 * Wraps secret key bytes in a Bytes value that the constructor sets once.
 */
package keys;

import bytes.Bytes;

/** Secret key bytes. */
public final class KeyMaterial {
    public final Bytes value;

    public KeyMaterial(Bytes value) {
        this.value = value;
    }
}
