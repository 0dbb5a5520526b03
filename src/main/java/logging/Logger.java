/*
 * Sends every log call to write, which formats the message and prints it to android.util.Log. The
 * method called fixes the priority: info, error, debug or warn. logTagged joins its tags into the
 * tag, and the others use "Logger". getInstance and get return the same single instance.
 */
package logging;

import android.text.TextUtils;
import android.util.Log;

import java.util.List;

/**
 * The one logger: formats each message with its args (a message with no args is written as it is)
 * and writes it to android.util.Log.
 */
public final class Logger implements LogHandler {
    private static final Logger INSTANCE = new Logger();

    public static Logger getInstance() {
        return INSTANCE;
    }

    public static Logger get() {
        return INSTANCE;
    }

    public void logMessage(int level, Throwable th, String format, Object... args) {
        write(Log.INFO, "Logger", th, format, args);
    }

    public void logThrowable(int level, Throwable th, String format, Object... args) {
        write(Log.ERROR, "Logger", th, format, args);
    }

    public void logTagged(int level, List<String> tags, String format, Object... args) {
        // For the tags ["DeviceMeta", "X"] the tag is "DeviceMeta,X". logTagged never attaches a
        // throwable.
        write(Log.DEBUG, TextUtils.join(",", tags), null, format, args);
    }

    public void warn(int level, Throwable th, String format, Object... args) {
        write(Log.WARN, "Logger", th, format, args);
    }

    public void error(int level, Throwable th, String format, Object... args) {
        write(Log.ERROR, "Logger", th, format, args);
    }

    private static void write(int priority, String tag, Throwable th, String format, Object[] args) {
        // With args, format follows the String.format rules, so a stray "%" throws. With no args
        // the text is printed as it is, e.g. "100%" stays intact.
        String message = args.length == 0 ? format : String.format(format, args);
        // The stack trace follows a newline in the same entry, so each call writes one Log entry.
        Log.println(priority, tag, th == null ? message : message + '\n' + Log.getStackTraceString(th));
    }
}
