/*
 * Requests one native ad under the sign punch placement and passes it to the view once it loads; a
 * failure is only logged.
 */
package com.belvenor.lightgame.home.sign.participating

import androidx.appcompat.app.AppCompatActivity
import com.anythink.core.api.AdError
import com.anythink.nativead.api.ATNative
import com.anythink.nativead.api.ATNativeNetworkListener
import com.belvenor.lightgame.base.BasePresenter
import com.belvenor.lightgame.config.AdCodeStore
import com.belvenor.lightgame.utils.LogUtils

/**
 * 我参与的任务: loads the native ad shown under the lists and hands it to the view once loaded.
 */
class ParticipatingTaskPresenter(private val mView: ParticipatingTask.View) : BasePresenter(), ParticipatingTask.Presenter {

    override fun loadFeedAd(activity: AppCompatActivity) {
        // Declared nullable and assigned after construction so that the listener can read the ad
        // from the same ATNative object that made the request.
        var atNative: ATNative? = null
        atNative = ATNative(activity, AdCodeStore.SignPunchId, object : ATNativeNetworkListener {
            override fun onNativeAdLoaded() {
                atNative?.nativeAd?.let { mView.setAdView(it) }
            }

            override fun onNativeAdLoadFail(adError: AdError) {
                LogUtils.e("onNativeAdLoadFail TopOnSignPunchId")
            }
        })
        // Each call builds a new ATNative and makes a new request.
        atNative.makeAdRequest()
    }
}
