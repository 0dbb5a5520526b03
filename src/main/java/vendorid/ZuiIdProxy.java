package vendorid;

import android.os.IBinder;

/**
 * ZuiIdService of another process, reached through its binder.
 */
public final class ZuiIdProxy implements ZuiIdService {
    /**
     * Target of every transaction; asBinder exposes it unchanged, so it must be set before use.
     */
    public IBinder remote;

    @Override
    public IBinder asBinder() {
        return remote;
    }
}
