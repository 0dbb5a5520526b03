package monitor;

import java.util.Map;

/**
 * What the app hands in for lite events: its header params and its device id source.
 */
public final class LiteRuntime {
    public static ParamsProvider paramsProvider;
    public static DeviceIdSource deviceIdSource;

    private LiteRuntime() {
    }

    /**
     * Null until the app sets deviceIdSource.
     */
    public static DeviceIdSource getDeviceIdSource() {
        return deviceIdSource;
    }

    public interface ParamsProvider {
        Map<String, Object> getParams();
    }

    public interface DeviceIdSource {
        String getDeviceId();
    }
}
