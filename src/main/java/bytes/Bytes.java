package bytes;

/** The bytes, copied by copyFrom. */
public final class Bytes {
    public final byte[] data;

    private Bytes(byte[] data) {
        this.data = data;
    }

    /**
     * The clone keeps later changes to the caller's array out; data itself must not be changed.
     */
    public static Bytes copyFrom(byte[] data) {
        return new Bytes(data.clone());
    }
}
