// Stand-in for androidx.media3 (bridge member not in any published version): consumer callback.
package androidx.media3.common.util;

public interface Consumer {
    void accept(Object o);
}
