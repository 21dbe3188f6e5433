package com.belvenor.lightgame.home.sign

import com.anythink.core.api.AdError
import com.anythink.nativead.api.ATNativeNetworkListener
import com.google.gson.Gson
import com.belvenor.lightgame.utils.LogUtils

class FeedAdListener : ATNativeNetworkListener {
    /**
     * A successful load is only logged. Nothing here shows the ad.
     */
    override fun onNativeAdLoaded() {
        LogUtils.i("onNativeAdLoaded1 TopOnSignPunchId")
    }

    //Callback the failure to load a native ad. @param adError: the reason for the failure to load the ad.
    override fun onNativeAdLoadFail(adError: AdError) {
        // A load failure is only logged, with no retry.
        adError.printStackTrace()
        LogUtils.e("onNativeAdLoadFail1 TopOnSignPunchId:" + Gson().toJson(adError))
    }
}
