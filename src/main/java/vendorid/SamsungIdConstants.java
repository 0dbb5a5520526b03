package vendorid;

public final class SamsungIdConstants {
    /** Transaction code of the id call. */
    public static final int code = 1;
}
