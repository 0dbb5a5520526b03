/*
 * Builds an event header as one JSON object. create starts it with the package name, putAll copies
 * map entries, and putExtra nests a Bundle under "extra". Every write goes through put, so a
 * rejected value is passed to sg.k and skipped instead of thrown.
 */
package headers;

import android.content.Context;
import android.os.Bundle;

import com.bytedance.sdk.component.utils.sg;

import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Builds an event header as JSON.
 */
public final class HeaderBuilder {
    public final JSONObject json = new JSONObject();

    /** A header naming the app's package. */
    public static HeaderBuilder create(Context context) {
        HeaderBuilder builder = new HeaderBuilder();
        put(builder.json, "package", context.getPackageName());
        return builder;
    }

    public void putAll(Map<String, ?> params) {
        for (Map.Entry<String, ?> entry : params.entrySet()) {
            // Entries overwrite keys that are already set, "package" included.
            put(json, entry.getKey(), entry.getValue());
        }
    }

    /** Puts the extra info, if any, as the "extra" object. */
    public void putExtra(Bundle extraInfo) {
        // A null Bundle leaves the header without an "extra" key.
        if (extraInfo != null) {
            JSONObject extra = new JSONObject();
            for (String key : extraInfo.keySet()) {
                // wrap converts collections, maps and arrays into JSON values before each one is
                // stored.
                put(extra, key, JSONObject.wrap(extraInfo.get(key)));
            }
            put(json, "extra", extra);
        }
    }

    private static void put(JSONObject target, String key, Object value) {
        try {
            target.put(key, value);
        } catch (JSONException e) {
            sg.k(e);
        }
    }
}
