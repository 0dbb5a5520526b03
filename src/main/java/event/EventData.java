/*
 * Keeps an event's fields in one JSON object that put fills.
 */
package event;

import com.bytedance.sdk.component.utils.sg;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * An event's fields, kept as JSON.
 */
public final class EventData {
    public final JSONObject json = new JSONObject();

    public void put(String key, Object value) {
        try {
            // A value that JSON rejects, such as NaN, is passed to sg.k, is not stored, and put
            // returns without throwing.
            json.put(key, value);
        } catch (JSONException e) {
            sg.k(e);
        }
    }
}
