package vendorid;

import android.os.IBinder;

/**
 * BunIdService of another process, reached through its binder.
 */
public final class BunIdProxy implements BunIdService {
    public IBinder remote;

    @Override
    public IBinder asBinder() {
        // Null until remote is set.
        return remote;
    }
}
