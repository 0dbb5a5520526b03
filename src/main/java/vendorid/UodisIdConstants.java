package vendorid;

/**
 * Sent as the transaction code of the id call; the remote service must handle this same value.
 */
public final class UodisIdConstants {
    /** Transaction code of the id call. */
    public static final int code = 1;
}
