package monitoring;

/** Client that records primitive use. */
public final class MonitoringClient {
}
