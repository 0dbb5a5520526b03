// Stand-in for androidx.media3 (bridge member not in any published version): extractor taking decoded cues.
package androidx.media3.extractor.text;

import java.util.ArrayList;
import java.util.List;

public class SubtitleExtractor {

    public final List<CuesWithTiming> cues = new ArrayList<>();

    /** Takes the cues as the extractor's output. */
    public static void a(SubtitleExtractor extractor, CuesWithTiming cues) {
        extractor.cues.add(cues);
    }
}
