// Stand-in for androidx.media3 (bridge member not in any published version): selection of one track of a group.
package androidx.media3.exoplayer.trackselection;

import androidx.media3.common.TrackGroup;

public class ExoTrackSelection {

    public final TrackGroup group;
    public final int track;

    public ExoTrackSelection(TrackGroup group, int track) {
        this.group = group;
        this.track = track;
    }

    public static class Definition {

        public final TrackGroup group;
        public final int[] tracks;

        public Definition(TrackGroup group, int... tracks) {
            this.group = group;
            this.tracks = tracks;
        }
    }
}
