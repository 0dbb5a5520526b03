package identity;

import android.os.IBinder;
import android.os.RemoteException;

/**
 * A vendor id service: wraps its binder and reads the id; fetch joins the two for a bound service.
 */
public interface IdProvider extends common.IdProvider {
    Object asInterface(IBinder binder);

    Object queryId(Object service) throws RemoteException;

    @Override
    default Object fetch(IBinder binder) throws RemoteException {
        // Whatever asInterface returns goes straight to queryId.
        return queryId(asInterface(binder));
    }
}
