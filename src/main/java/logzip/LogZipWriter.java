package logzip;

import android.content.Context;

import common.CrashUtils;

import fileio.FileUtil;

import java.io.File;
import java.io.IOException;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Stores reports waiting for upload.
 */
public final class LogZipWriter {

    private LogZipWriter() {
    }

    /** Writes {"url": address, "body": report} to a new file in dir, making dir when missing. */
    public static void write(Context context, String report, File dir, String address) {
        try {
            // If dir still does not exist, createTempFile throws and the error is reported below.
            dir.mkdirs();
            // CreateTempFile picks a new unique name, so earlier files are never overwritten.
            FileUtil.writeJson(File.createTempFile("log", ".json", dir), new JSONObject().put("url", address).put("body", report));
        } catch (IOException | JSONException e) {
            // Failures are only reported; the report is then not stored.
            CrashUtils.reportCatch("NPTH_CATCH", e);
        }
    }
}
