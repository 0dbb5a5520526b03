package supplier;

import android.content.Context;

/**
 * Whether a vendor id source can be used on this device.
 */
public interface IdSupplier {
    boolean isSupported(Context context);

    boolean isAvailable(Context context);
}
