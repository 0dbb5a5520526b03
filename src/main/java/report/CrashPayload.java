/*
 * Collects a crash report body as JSON. put turns a rejected value into an unchecked
 * IllegalArgumentException, and setHeader stores header.a_5 under "header".
 */
package report;

import com.apm.insight.entity.Header;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * A crash report body; the header goes under "header".
 */
public final class CrashPayload {

    public final JSONObject json = new JSONObject();

    public void put(String key, Object value) {
        try {
            json.put(key, value);
        } catch (JSONException e) {
            throw new IllegalArgumentException(e);
        }
    }

    public void setHeader(Header header) {
        put("header", header.a_5);
    }
}
