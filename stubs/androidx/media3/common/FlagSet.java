// Stand-in for androidx.media3 (bridge member not in any published version): set of player event flags.
package androidx.media3.common;

public class FlagSet {
}
