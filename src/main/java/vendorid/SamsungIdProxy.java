package vendorid;

import android.os.IBinder;

/**
 * SamsungIdService of another process, reached through its binder.
 */
public final class SamsungIdProxy implements SamsungIdService {
    public IBinder remote;

    @Override
    public IBinder asBinder() {
        // Null until remote is set.
        return remote;
    }
}
