// Stand-in for the Sigmob ad SDK (not served by any registry): interstitial ad taking clicks.
package com.sigmob.sdk.newInterstitial;

import com.sigmob.sdk.base.a_2;

public class i {

    public a_2 clickedAd;
    public boolean clickFlag;

    /** Records the click on the interstitial. */
    public static void v(i interstitial, boolean b, a_2 ad) {
        interstitial.clickedAd = ad;
        interstitial.clickFlag = b;
    }
}
