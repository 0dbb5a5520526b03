// Stand-in for androidx.media3 (bridge member not in any published version): FLAC stream sample rate and length.
package androidx.media3.extractor;

public class FlacStreamMetadata {

    public final int sampleRate;
    public final long totalSamples;

    public FlacStreamMetadata(int sampleRate, long totalSamples) {
        this.sampleRate = sampleRate;
        this.totalSamples = totalSamples;
    }

    /** The sample at timeUs, kept within the stream's samples. */
    public long getSampleNumber(long timeUs) {
        long sample = timeUs * sampleRate / 1_000_000L;
        return Math.max(0, Math.min(sample, totalSamples - 1));
    }
}
