// Stand-in for the Sigmob ad SDK (not served by any registry): ad event interface.
package com.sigmob.sdk.base.common;

public interface ac {
}
