package crash;

import android.content.Context;

import com.apm.insight.CrashType;
import com.apm.insight.entity.Header;

import report.CrashPayload;

/**
 * Assembles the payload of one crash type.
 */
public abstract class CrashHandler {

    public final CrashType type;
    public final CrashStats stats;

    protected CrashHandler(CrashType type, Context context, CrashContext crashContext, CrashStats stats) {
        this.type = type;
        this.stats = stats;
    }

    /** Puts the crash type and a runtime header into data and notes the time in the stats (if any). */
    public CrashPayload assemble(CrashPayload data, Object extra, boolean flag) {
        // With null stats no time is kept.
        if (stats != null) {
            stats.lastTime = System.currentTimeMillis();
        }
        // The enum name is stored, so renaming a constant changes reports.
        data.put("crash_type", type.name());
        Header header = Header.a();
        Header.addRuntimeHeader(header.a_5);
        // Data is changed in place; a JSON failure in put comes out as IllegalArgumentException.
        data.setHeader(header);
        return data;
    }
}
