package identity;

/**
 * An OAID read from a vendor; the constructor's kind names the source only.
 */
public final class OaidResult {
    /**
     * Null until set.
     */
    public String id;

    public OaidResult(int kind) {
    }
}
