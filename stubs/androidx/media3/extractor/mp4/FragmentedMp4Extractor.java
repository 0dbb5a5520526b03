// Stand-in for androidx.media3 (bridge member not in any published version): extractor taking reordered samples.
package androidx.media3.extractor.mp4;

import androidx.media3.common.util.ParsableByteArray;

public class FragmentedMp4Extractor {

    public long sampleTimeUs;
    public byte[] sampleData;

    /** Takes the sample's time and bytes as the extractor's output. */
    public static void c(FragmentedMp4Extractor extractor, long timeUs, ParsableByteArray data) {
        extractor.sampleTimeUs = timeUs;
        extractor.sampleData = data.data;
    }
}
