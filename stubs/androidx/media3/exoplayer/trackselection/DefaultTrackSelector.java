// Stand-in for androidx.media3 (bridge member not in any published version): track infos of a renderer's group.
package androidx.media3.exoplayer.trackselection;

import androidx.media3.common.TrackGroup;

import java.util.ArrayList;
import java.util.List;

public class DefaultTrackSelector {

    /** Lists one TrackInfo per track of the group, with that track's support. */
    public static List b(Parameters parameters, int rendererIndex, TrackGroup group, int[] support) {
        List<TrackInfo> infos = new ArrayList<>();
        for (int i = 0; i < group.length; i++) {
            infos.add(new TrackInfo(rendererIndex, group, i, support[i]));
        }
        return infos;
    }

    public static class Parameters {
    }

    public static class TrackInfo {

        public final int rendererIndex;
        public final TrackGroup trackGroup;
        public final int trackIndex;
        public final int support;

        public TrackInfo(int rendererIndex, TrackGroup trackGroup, int trackIndex, int support) {
            this.rendererIndex = rendererIndex;
            this.trackGroup = trackGroup;
            this.trackIndex = trackIndex;
            this.support = support;
        }

        public interface Factory {
            List create(int rendererIndex, TrackGroup trackGroup, int[] formatSupport);
        }
    }
}
