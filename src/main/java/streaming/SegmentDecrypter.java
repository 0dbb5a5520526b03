package streaming;

import java.nio.ByteBuffer;
import java.security.GeneralSecurityException;

/** Decrypts a stream segment by segment after reading its header. */
public interface SegmentDecrypter {
    /**
     * Called once, before any decryptSegment.
     */
    void init(ByteBuffer headerBuffer, byte[] associatedData) throws GeneralSecurityException;

    void decryptSegment(ByteBuffer ciphertext, int segmentNr, boolean segmentIsLast, ByteBuffer outputBuffer) throws GeneralSecurityException;
}
