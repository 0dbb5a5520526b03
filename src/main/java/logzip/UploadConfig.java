package logzip;

public final class UploadConfig {

    /** Base URL of the upload server. */
    public String config;
}
