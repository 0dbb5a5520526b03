// Stand-in for androidx.media3 (bridge member not in any published version): player and its listener.
package androidx.media3.common;

public interface Player {

    interface Listener {
        void onEvents(Player player, FlagSet events);
    }
}
