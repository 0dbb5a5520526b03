/*
 * Receives a finished report as a JSON object.
 */
package report;

import org.json.JSONObject;

public interface ReportCallback {

    void onReport(JSONObject report);
}
