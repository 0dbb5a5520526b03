package common;

/**
 * State report handed to ReportSink.onStateReport.
 */
public class ReportData {
}
