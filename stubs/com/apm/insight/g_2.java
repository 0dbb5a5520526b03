// Stand-in for com.apm.insight (APM Insight SDK, served by no registry): holder of the app context.
package com.apm.insight;

import android.content.Context;

public final class g_2 {
    /** The application context, set by the app at start. */
    public static Context a;
}
