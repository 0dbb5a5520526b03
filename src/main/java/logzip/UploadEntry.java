package logzip;

public final class UploadEntry {

    /** Upload path under the base URL. */
    public String entry;
}
