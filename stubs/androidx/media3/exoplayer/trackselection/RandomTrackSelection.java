// Stand-in for androidx.media3 (bridge member not in any published version): random track selection.
package androidx.media3.exoplayer.trackselection;

import java.util.Random;

public class RandomTrackSelection {

    public static class Factory {

        public final Random random;

        public Factory(Random random) {
            this.random = random;
        }

        /** Selects one of the definition's tracks at random. */
        public static ExoTrackSelection a(Factory factory, ExoTrackSelection.Definition definition) {
            int[] tracks = definition.tracks;
            return new ExoTrackSelection(definition.group, tracks[factory.random.nextInt(tracks.length)]);
        }
    }
}
