// Stand-in for the Pangle ad service: the SDK's entry point.
package com.bytedance.sdk.openadsdk;

import android.content.Context;

public class TTAdSdk {
    private static TTAdManager sAdManager = null;

    public static TTAdManager init(Context context, TTAdConfig config) {
        sAdManager = new TTAdManager();
        return sAdManager;
    }

    public static TTAdManager getAdManager() {
        return sAdManager;
    }
}
