/*
 * Creates a native ad object for the sign punch placement, stores it in PunchFragment's shared
 * companion field, and then calls a() on it. The load callbacks only write log lines.
 */
package com.belvenor.lightgame.home.sign.punch

import androidx.appcompat.app.AppCompatActivity
import com.anythink.core.api.AdError
import com.anythink.nativead.api.ATNative
import com.anythink.nativead.api.ATNativeNetworkListener
import com.google.gson.Gson
import com.belvenor.lightgame.base.BasePresenter
import com.belvenor.lightgame.config.AdCodeStore
import com.belvenor.lightgame.utils.LogUtils

class PunchPresenter(private val mView: PunchContract.View2) : BasePresenter(), PunchContract.Presenter {
     override fun loadFeedAd(activity: AppCompatActivity) {
        // Replaces any object already stored there, so the fragment's onDestroy only reaches the
        // latest one.
        PunchFragment.mATNative = ATNative(activity, AdCodeStore.SignPunchId, object : ATNativeNetworkListener {
            override fun onNativeAdLoaded() {
                LogUtils.i("onNativeAdLoaded1 TopOnSignPunchId")
            }
            override fun onNativeAdLoadFail(adError: AdError) {
                adError.e()
                // Gson turns the error into JSON for the log message.
                LogUtils.e("onNativeAdLoadFail1 TopOnSignPunchId:" + Gson().toJson(adError))
            }
        })
        PunchFragment.mATNative?.a()
    }
}
