package vendorid;

/**
 * Sent as the transaction code of the id call; the remote side must expect exactly this value.
 */
public final class ZuiIdConstants {
    /** Transaction code of the id call. */
    public static final int code = 1;
}
