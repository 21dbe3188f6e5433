/*
 * Sets up the TTAdSdk once with a fixed config and keeps its ad manager for later use. init must
 * run before anything reads ttAdManager.
 */
package com.belvenor.lightgame.utils

import android.content.Context
import com.bytedance.sdk.openadsdk.TTAdConfig
import com.bytedance.sdk.openadsdk.TTAdManager
import com.bytedance.sdk.openadsdk.TTAdSdk
import com.belvenor.lightgame.R

object TTAdSdkUtils {
    /**
     * Reading this before init assigns it throws UninitializedPropertyAccessException.
     */
    lateinit var ttAdManager: TTAdManager

    /**
     * This is read only when init builds the config, so changing it afterwards has no effect until
     * init runs again.
     */
    var TTAdAppId = "YOUR_TT_AD_APP_ID"

    fun init(context: Context) {
        TTAdSdk.init(context, TTAdConfig.Builder()
                .appId(TTAdAppId)
                .useTextureView(false)
                .appName(JsonUtils.helper.getString(R.string.app_name))
                .titleBarTheme(1)
                .allowShowNotify(false)
                .allowShowPageWhenScreenLock(false)
                .directDownloadNetworkType(4, 3)
                .supportMultiProcess(false)
                .build())
        // The manager is fetched after TTAdSdk.init, so it comes from the SDK that was just set
        // up.
        ttAdManager = TTAdSdk.getAdManager()
    }
}
