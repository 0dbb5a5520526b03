// Stand-in for androidx.media3 (bridge member not in any published version): player that reports event batches.
package androidx.media3.common;

public class SimpleBasePlayer implements Player {

    /** Tells the listener of the events raised in flags. */
    public static void s(SimpleBasePlayer player, Player.Listener listener, FlagSet flags) {
        listener.onEvents(player, flags);
    }
}
