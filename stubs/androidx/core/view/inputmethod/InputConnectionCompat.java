// Stand-in for androidx.core (bridge member not in any published version): commit-content hook of an input connection.
package androidx.core.view.inputmethod;

import android.os.Bundle;
import android.view.View;

public class InputConnectionCompat {

    /** Whether the view takes the content: an enabled text editor does. */
    public static boolean a(View view, InputContentInfoCompat info, int flags, Bundle opts) {
        return view.isEnabled() && view.onCheckIsTextEditor();
    }

    public interface OnCommitContentListener {
        boolean onCommitContent(InputContentInfoCompat info, int flags, Bundle opts);
    }
}
