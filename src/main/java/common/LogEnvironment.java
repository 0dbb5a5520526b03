package common;

import android.content.Context;

/**
 * The context log reports are written with.
 */
public final class LogEnvironment {

    /**
     * Null until set.
     */
    public Context context;
}
