package com.belvenor.lightgame.red_envelope

import com.anythink.core.api.AdError
import com.anythink.nativead.api.ATNativeNetworkListener
import com.google.gson.Gson
import com.belvenor.lightgame.utils.LogUtil

/**
 * Only logs the load results.
 */
class FeedAdListener : ATNativeNetworkListener {
    override fun onNativeAdLoaded() {
        LogUtil.infoDefault("onNativeAdLoaded1")
    }

    override fun onNativeAdLoadFail(adError: AdError) {
        adError.e()
        // The whole error object is serialized so every field appears in the log.
        var json = Gson().toJson(adError)
        LogUtil.errorDefault("onNativeAdLoadFail1:$json")
    }
}
