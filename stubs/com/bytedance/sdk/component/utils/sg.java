// Stand-in for com.bytedance.sdk.component.utils.sg (ad SDK logging utility, not served by any registry): logs a caught throwable.
package com.bytedance.sdk.component.utils;

import android.util.Log;

public final class sg {

    private sg() {
    }

    public static void k(Throwable throwable) {
        Log.w("sg", throwable);
    }
}
