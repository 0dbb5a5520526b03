// Stand-in for com.apm.insight (APM Insight SDK, served by no registry): the crash types.
package com.apm.insight;

public enum CrashType {
    LAUNCH, JAVA, CUSTOM_JAVA, NATIVE, ANR, DART, BLOCK, ENSURE, ALL
}
