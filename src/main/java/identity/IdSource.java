package identity;

import android.content.Context;

/**
 * Reads the OAID from a vendor content provider.
 */
public interface IdSource {
    OaidResult getOaid(Context context);
}
