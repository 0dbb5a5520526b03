// Stand-in for the Sigmob ad SDK (not served by any registry): interstitial extras.
package com.sigmob.sdk.newInterstitial;

import java.util.HashMap;
import java.util.Map;

public class f {

    public static final Map<String, Object> extras = new HashMap<>();

    /** Records the extra under its key. */
    public static void d(Object value, String key) {
        extras.put(key, value);
    }
}
