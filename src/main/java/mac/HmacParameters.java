package mac;

/** HMAC key and tag sizes in bytes, variant and hash type. */
public final class HmacParameters {
    public final Integer keySize;
    public final Integer tagSize;
    public final HashType variant;
    public final HashType hashType;

    /**
     * Sizes are boxed and may be null; nothing checks them.
     */
    public HmacParameters(Integer keySize, Integer tagSize, HashType variant, HashType hashType) {
        this.keySize = keySize;
        this.tagSize = tagSize;
        this.variant = variant;
        this.hashType = hashType;
    }
}
