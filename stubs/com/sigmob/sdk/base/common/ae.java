// Stand-in for the Sigmob ad SDK (not served by any registry): ad click listener.
package com.sigmob.sdk.base.common;

public interface ae {

    interface a_2 {
        void onAdClick(boolean b, com.sigmob.sdk.base.a_2 ad);
    }
}
