// Stand-in for the Sigmob ad SDK (not served by any registry): ad unit.
package com.sigmob.sdk.base;

public class a_2 {
}
