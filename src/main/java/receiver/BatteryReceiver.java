/*
 * Turns each battery broadcast into a percent and stores it in the volatile level of the shared
 * BatteryState.
 */
package receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.BatteryManager;

import battery.BatteryState;

/**
 * Keeps the state's level as the percent that each ACTION_BATTERY_CHANGED broadcast gives.
 */
public final class BatteryReceiver extends BroadcastReceiver {
    public final BatteryState state;

    public BatteryReceiver(BatteryState state, int kind) {
        this.state = state;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // A level of 45 on a scale of 50 gives 45*100/50 = 90. Integer division truncates, and a
        // missing level of -1 on the default scale of 100 gives -1.
        state.level = intent.getIntExtra(BatteryManager.EXTRA_LEVEL, -1) * 100 / intent.getIntExtra(BatteryManager.EXTRA_SCALE, 100);
    }
}
