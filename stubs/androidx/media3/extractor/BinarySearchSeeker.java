// Stand-in for androidx.media3 (bridge member not in any published version): seek time converter.
package androidx.media3.extractor;

public class BinarySearchSeeker {

    public interface SeekTimestampConverter {
        long timeUsToTargetTime(long timeUs);
    }
}
