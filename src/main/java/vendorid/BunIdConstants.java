package vendorid;

public final class BunIdConstants {
    /** Transaction code of the id call. */
    public static int code = 1;
}
