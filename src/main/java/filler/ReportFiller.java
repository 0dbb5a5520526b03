/*
 * Builds a "filters" object from the crash type name and the header's device id, then stores it on
 * the event under "filters".
 */
package filler;

import com.bytedance.sdk.component.utils.sg;

import event.EventData;

import headers.HeaderBuilder;

import monitor.LiteCrashType;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Fills a report's "filters": its crash type and the header's device id.
 */
public final class ReportFiller {

    private ReportFiller() {
    }

    public static void fill(EventData data, HeaderBuilder header, LiteCrashType type) {
        JSONObject filters = new JSONObject();
        try {
            filters.put("crash_type", type.name());
            // putOpt skips a missing or null device_id, so filters may hold only crash_type.
            filters.putOpt("device_id", header.json.opt("device_id"));
        } catch (JSONException e) {
            sg.k(e);
        }
        data.put("filters", filters);
    }
}
