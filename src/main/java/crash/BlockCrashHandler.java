/*
 * A CrashHandler that forwards its arguments to the base and uses the inherited assemble.
 */
package crash;

import android.content.Context;

import com.apm.insight.CrashType;

public final class BlockCrashHandler extends CrashHandler {

    public BlockCrashHandler(CrashType type, Context context, CrashContext crashContext, CrashStats stats) {
        super(type, context, crashContext, stats);
    }
}
