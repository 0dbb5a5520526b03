package lite;

import android.content.Context;

import battery.BatteryState;

import event.EventData;

import monitor.LiteCrashType;

/**
 * Assembles lite events of one type; kind picks the fields RuntimeHolder.assembleEvent adds.
 */
public final class LiteAssembler {
    public final LiteCrashType type;
    public final Context context;
    public final LiteConfig config;
    public final BatteryState state;
    public final int kind;

    public LiteAssembler(LiteCrashType type, Context context, LiteConfig config, BatteryState state, int kind) {
        this.type = type;
        this.context = context;
        this.config = config;
        this.state = state;
        this.kind = kind;
    }

    /** Puts the fields every event has: its type, time and battery level. */
    public void fillBase(EventData data) {
        data.put("crash_type", type.name());
        // Milliseconds since the epoch, taken at fill time.
        data.put("crash_time", System.currentTimeMillis());
        // The last level the receiver saw, which may be older than the event.
        data.put("battery", state.level);
    }
}
