package cues;

import androidx.media3.extractor.text.CuesWithTiming;

/** Takes the cues that a subtitle decoder hands out. */
public interface CueConsumer {
    void accept(CuesWithTiming cues);
}
