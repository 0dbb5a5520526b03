// Stand-in for androidx.media3 (bridge member not in any published version): group of tracks.
package androidx.media3.common;

public class TrackGroup {

    public final int length;

    public TrackGroup(int length) {
        this.length = length;
    }
}
