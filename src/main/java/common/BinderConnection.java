package common;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;

import java.util.concurrent.CountDownLatch;

/**
 * Keeps the binder of the connected service and releases the waiting fetch. The reader and kind
 * name the caller only.
 */
public final class BinderConnection implements ServiceConnection {
    private final CountDownLatch latch;
    public IBinder binder;

    public BinderConnection(CountDownLatch latch, Object reader, int kind) {
        this.latch = latch;
    }

    @Override
    public void onServiceConnected(ComponentName name, IBinder service) {
        // Set before countDown, so a thread returning from latch.await sees this binder.
        binder = service;
        latch.countDown();
    }

    /**
     * The binder is kept after a disconnect.
     */
    @Override
    public void onServiceDisconnected(ComponentName name) {
    }
}
