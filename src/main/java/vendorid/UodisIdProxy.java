package vendorid;

import android.os.IBinder;

/**
 * UodisIdService of another process, reached through its binder.
 */
public final class UodisIdProxy implements UodisIdService {
    /**
     * Remote binder, set by the creator; asBinder returns it as is, and null until it is set.
     */
    public IBinder remote;

    @Override
    public IBinder asBinder() {
        return remote;
    }
}
