package vendorid;

public final class BunIdConstants {
    /** Transaction code of the id call. */
    public static final int code = 1;
}
