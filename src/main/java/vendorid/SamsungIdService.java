package vendorid;

import android.os.IInterface;

/**
 * Binder service com.samsung.android.deviceidservice.IDeviceIdService.
 */
public interface SamsungIdService extends IInterface {
}
