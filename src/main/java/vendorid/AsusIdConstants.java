package vendorid;

public final class AsusIdConstants {
    /** Transaction code of the id call. */
    public static int code = 3;
}
