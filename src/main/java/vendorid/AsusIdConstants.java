package vendorid;

public final class AsusIdConstants {
    /** Transaction code of the id call. */
    public static final int code = 3;
}
