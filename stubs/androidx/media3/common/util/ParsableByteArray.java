// Stand-in for androidx.media3 (bridge member not in any published version): byte buffer of a sample.
package androidx.media3.common.util;

public class ParsableByteArray {

    public final byte[] data;

    public ParsableByteArray(byte[] data) {
        this.data = data;
    }
}
