package vendorid;

import android.os.IInterface;

/**
 * Binder service com.zui.deviceidservice.IDeviceidInterface.
 */
public interface ZuiIdService extends IInterface {
}
