// Stand-in for androidx.media3 (bridge member not in any published version): timed subtitle cues.
package androidx.media3.extractor.text;

public class CuesWithTiming {
}
