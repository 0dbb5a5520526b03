package streaming;

import java.nio.ByteBuffer;

import javax.crypto.spec.GCMParameterSpec;

/** AES-GCM-HKDF streaming config: input key material, HKDF MAC name and derived key size. */
public final class GcmHkdfStreaming {
    public final byte[] keyMaterial;
    public final String hkdfAlgorithm;
    public final int keySizeInBytes;

    public GcmHkdfStreaming(byte[] keyMaterial, String hkdfAlgorithm, int keySizeInBytes) {
        this.keyMaterial = keyMaterial;
        this.hkdfAlgorithm = hkdfAlgorithm;
        this.keySizeInBytes = keySizeInBytes;
    }

    /** Length byte, salt and 7-byte nonce prefix. */
    public int getHeaderLength() {
        // The salt is as long as the derived key: 16 gives 1 + 16 + 7 = 24 bytes.
        return 1 + keySizeInBytes + 7;
    }

    /** 128-bit tag; nonce = prefix, segment number (4 bytes, big-endian), 1 if last else 0. */
    public static GCMParameterSpec nonceParams(byte[] prefix, long segmentNr, boolean last) {
        ByteBuffer nonce = ByteBuffer.allocate(prefix.length + 5);
        // A 7-byte prefix gives a 12-byte nonce; the last byte makes the final segment's nonce
        // differ from every other segment's.
        nonce.put(prefix).putInt((int) segmentNr).put((byte) (last ? 1 : 0));
        // The tag length is given in bits: 128 bits is 16 bytes.
        return new GCMParameterSpec(128, nonce.array());
    }
}
