// Stand-in for com.apm.insight (APM Insight SDK, served by no registry): holder of a static int read before each caught error.
package com.apm.insight;

public final class b {
    public static int a;
}
