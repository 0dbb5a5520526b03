// Stand-in for androidx.media3 (bridge member not in any published version): output of reordered samples.
package androidx.media3.container;

import androidx.media3.common.util.ParsableByteArray;

public class ReorderingBufferQueue {

    public interface OutputConsumer {
        void consume(long presentationTimeUs, ParsableByteArray data);
    }
}
