// Stand-in for Flutter embedding (not served by any registry): framework key event response.
package io.flutter.embedding.engine.systemchannels;

public class KeyEventChannel {

    public interface EventResponseHandler {
        void onFrameworkResponse(boolean isEventHandled);
    }
}
