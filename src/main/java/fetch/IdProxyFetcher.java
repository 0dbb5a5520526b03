package fetch;

import android.os.IBinder;
import android.os.RemoteException;

/**
 * Caller-supplied read over the binder of a bound service (RuntimeHolder kind 15).
 */
public interface IdProxyFetcher {
    /**
     * RemoteException from the remote call reaches the caller.
     */
    Object fetch(IBinder binder) throws RemoteException;
}
