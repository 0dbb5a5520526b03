package vendorid;

import android.os.IInterface;

/**
 * Binder service com.asus.msa.SupplementaryDID.IDidAidlInterface.
 */
public interface AsusIdService extends IInterface {
}
