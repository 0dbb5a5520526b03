// Stand-in for Flutter embedding (not served by any registry): keyboard responder callback.
package io.flutter.embedding.android;

public class KeyboardManager {

    public interface Responder {

        interface OnKeyEventHandledCallback {
            void onKeyEventHandled(boolean canHandleEvent);
        }
    }
}
