// Stand-in for androidx.media3 (bridge member not in any published version): per-listener callback after an event batch.
package androidx.media3.common.util;

import androidx.media3.common.FlagSet;

public class ListenerSet {

    public interface IterationFinishedEvent {
        void invoke(Object listener, FlagSet flags);
    }
}
