package vendorid;

import android.os.IBinder;

/**
 * AsusIdService of another process, reached through its binder.
 */
public final class AsusIdProxy implements AsusIdService {
    public IBinder remote;

    @Override
    public IBinder asBinder() {
        // Null until remote is set.
        return remote;
    }
}
