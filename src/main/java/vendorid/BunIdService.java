package vendorid;

import android.os.IInterface;

/**
 * Binder service com.bun.lib.MsaIdInterface.
 */
public interface BunIdService extends IInterface {
}
