package common;

import android.os.IBinder;
import android.os.RemoteException;

/**
 * Reads an id over the binder of a bound service (RuntimeHolder kind 2).
 */
public interface IdProvider {
    /**
     * RemoteException from the remote call reaches the caller.
     */
    Object fetch(IBinder binder) throws RemoteException;
}
