package app.runtime;

/**
 * Marks a device id provider to the runtime; it declares no calls.
 */
public interface DeviceIdCallback {
}
