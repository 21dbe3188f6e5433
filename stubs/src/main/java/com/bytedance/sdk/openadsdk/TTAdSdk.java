// Stand-in for the Pangle (CSJ) ad SDK: start-up. No network.
package com.bytedance.sdk.openadsdk;

import android.content.Context;

public class TTAdSdk {
    private static TTAdManager manager;

    public static TTAdManager init(Context context, TTAdConfig config) {
        manager = new TTAdManager() {
        };
        return manager;
    }

    public static TTAdManager getAdManager() {
        return manager;
    }
}
