// Stand-in for androidx.core (bridge member not in any published version): committed rich content.
package androidx.core.view.inputmethod;

public class InputContentInfoCompat {
}
