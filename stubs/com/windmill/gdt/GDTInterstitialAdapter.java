// Stand-in for the Windmill GDT adapter (not served by any registry): interstitial adapter.
package com.windmill.gdt;

import android.app.Activity;

import com.qq.e.comm.compliance.DownloadConfirmCallBack;

public class GDTInterstitialAdapter {

    public String infoUrl;

    /** Records the download the ad asks to confirm. */
    public static void g(GDTInterstitialAdapter adapter, Activity activity, int scenes, String infoUrl, DownloadConfirmCallBack callBack) {
        adapter.infoUrl = infoUrl;
    }
}
