package vendorid;

import android.os.IInterface;

/**
 * Binder service com.uodis.opendevice.aidl.OpenDeviceIdentifierService.
 */
public interface UodisIdService extends IInterface {
}
