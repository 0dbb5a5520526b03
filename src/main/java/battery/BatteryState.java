package battery;

/**
 * The battery level (percent) last seen by the battery receiver.
 */
public final class BatteryState {
    /**
     * Volatile so a level written by the receiver is seen on other threads.
     */
    public volatile int level;

    public BatteryState(int level) {
        this.level = level;
    }
}
