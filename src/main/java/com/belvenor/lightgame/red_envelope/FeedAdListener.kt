/*
 * Receives native ad load callbacks only to log them; on a failed load the AdError is serialized
 * with Gson so its fields appear in the error log.
 */
package com.belvenor.lightgame.red_envelope

import com.anythink.core.api.AdError
import com.anythink.nativead.api.ATNativeNetworkListener
import com.google.gson.Gson
import com.belvenor.lightgame.utils.LogUtils

class FeedAdListener : ATNativeNetworkListener {
    override fun onNativeAdLoaded() {
        LogUtils.i("onNativeAdLoaded1")
    }

    override fun onNativeAdLoadFail(adError: AdError) {
        adError.e()
        var json = Gson().toJson(adError)
        LogUtils.e("onNativeAdLoadFail1:$json")
    }
}
