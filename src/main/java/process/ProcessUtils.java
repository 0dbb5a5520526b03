package process;

import android.app.Application;

/** Names of the running process. */
public final class ProcessUtils {

    private ProcessUtils() {
    }

    public static String getProcessName() {
        // Application.getProcessName exists from API level 28 on.
        return Application.getProcessName();
    }
}
