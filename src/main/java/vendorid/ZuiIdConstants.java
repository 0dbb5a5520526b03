package vendorid;

public final class ZuiIdConstants {
    /** Transaction code of the id call. */
    public static int code = 1;
}
