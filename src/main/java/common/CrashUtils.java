package common;

import android.content.Context;
import android.util.Log;

import java.io.File;

/**
 * Crash runtime helpers: root directory, caught-error reporting and upload address.
 */
public final class CrashUtils {

    private CrashUtils() {
    }

    public static File getRootDir(Context context) {
        return context.getFilesDir();
    }

    public static void reportCatch(String tag, Throwable th) {
        // Only logs at warn level; nothing is rethrown.
        Log.w(tag, th);
    }

    /** The upload address: base URL and path joined by a slash. */
    public static String combine(String config, String entry) {
        // "base" and "upload" give "base/upload"; a config ending in a slash gives two slashes.
        return config + "/" + entry;
    }
}
