/*
 * A CrashHandler that forwards its arguments to the base and uses the inherited assemble.
 */
package crash;

import android.content.Context;

import com.apm.insight.CrashType;

public final class EnsureCrashHandler extends CrashHandler {

    public EnsureCrashHandler(CrashType type, Context context, CrashContext crashContext, CrashStats stats) {
        super(type, context, crashContext, stats);
    }
}
