/*
 * Takes named event reports and state reports, each with parameters.
 */
package report;

import common.ReportData;

import java.util.Map;

public interface ReportSink {
    void onEventReport(String event, Map params);

    void onStateReport(ReportData data, Map params);
}
