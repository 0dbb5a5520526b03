package lite;

import android.content.Context;
import android.os.Bundle;

/**
 * Lite event settings of the app: its extra info is the manifest meta-data.
 */
public final class LiteConfig {
    public final Context context;

    public LiteConfig(Context context) {
        this.context = context;
    }

    public Bundle getExtraInfo() {
        // Null when the manifest declares no meta-data.
        return context.getApplicationInfo().metaData;
    }
}
