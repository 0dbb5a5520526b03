package aead;

/** Key sizes and variant of an AES-CTR-HMAC AEAD key. */
public final class AesCtrHmacAeadParameters {
    public final int aesKeySizeBytes;
    public final int hmacKeySizeBytes;
    public final AesCtrHmacAeadVariant variant;

    /**
     * Sizes are in bytes and are stored unchecked.
     */
    public AesCtrHmacAeadParameters(int aesKeySizeBytes, int hmacKeySizeBytes, AesCtrHmacAeadVariant variant) {
        this.aesKeySizeBytes = aesKeySizeBytes;
        this.hmacKeySizeBytes = hmacKeySizeBytes;
        this.variant = variant;
    }
}
