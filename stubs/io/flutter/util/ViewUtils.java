// Stand-in for Flutter (not served by any registry): view visitor and class check.
package io.flutter.util;

import android.view.View;

public class ViewUtils {

    /** Whether the view is an instance of one of the types. */
    public static boolean b(Class[] types, View view) {
        for (Class type : types) {
            if (type.isInstance(view)) {
                return true;
            }
        }
        return false;
    }

    public interface ViewVisitor {
        boolean run(View view);
    }
}
