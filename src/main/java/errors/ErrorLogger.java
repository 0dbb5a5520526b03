package errors;

import android.util.Log;

public final class ErrorLogger {
    /** Writes a caught error with its stack trace to android.util.Log. */
    public static void log(Throwable th) {
        // String.valueOf writes "null" for a null throwable instead of throwing.
        Log.e("ErrorLogger", String.valueOf(th), th);
    }
}
