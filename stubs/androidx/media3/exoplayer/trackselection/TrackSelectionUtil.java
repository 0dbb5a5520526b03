// Stand-in for androidx.media3 (bridge member not in any published version): adaptive selection factory.
package androidx.media3.exoplayer.trackselection;

public class TrackSelectionUtil {

    public interface AdaptiveTrackSelectionFactory {
        ExoTrackSelection createAdaptiveTrackSelection(ExoTrackSelection.Definition definition);
    }
}
