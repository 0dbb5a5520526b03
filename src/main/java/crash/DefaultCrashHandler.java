/*
 * A CrashHandler that passes type, context, crash context and stats to the base and uses the
 * inherited assemble.
 */
package crash;

import android.content.Context;

import com.apm.insight.CrashType;

public final class DefaultCrashHandler extends CrashHandler {

    public DefaultCrashHandler(CrashType type, Context context, CrashContext crashContext, CrashStats stats, int index) {
        super(type, context, crashContext, stats);
    }
}
