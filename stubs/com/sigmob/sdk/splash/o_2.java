// Stand-in for com.sigmob.sdk.splash.o_2 (Sigmob ad SDK, not served by any registry): the logger type RuntimeHolder.logFormatted checks for.
package com.sigmob.sdk.splash;

public class o_2 {
}
