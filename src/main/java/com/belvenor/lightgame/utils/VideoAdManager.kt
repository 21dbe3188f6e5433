package com.belvenor.lightgame.utils

import android.app.Activity
import android.content.Context
import com.anythink.core.api.AdError
import com.anythink.interstitial.api.ATInterstitial
import com.anythink.interstitial.api.ATInterstitialListener
import com.anythink.rewardvideo.api.ATRewardVideoAd
import com.anythink.rewardvideo.api.ATRewardVideoListener
import com.belvenor.lightgame.bean.result.ResultVideoAdReward
import com.belvenor.lightgame.config.AdCodeStore
import com.belvenor.lightgame.net.ApiClient
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

/**
 * Rewarded video and interstitial ads (TopOn). A rewarded video is paid by the server
 * (videoAdVerify); the screen that started it hears of the reward through its listener, with the
 * ad position it played.
 */
object VideoAdManager {
    @JvmField val instance = this

    interface OnWatchVideoListener {
        fun onReward(pos: Int, reward: ResultVideoAdReward.Data)
    }

    private var listener: OnWatchVideoListener? = null

    fun init(context: Context) {
    }

    /** One listener at a time: the screen that shows videos last sets it. */
    fun setOnWatchVideoListener(l: OnWatchVideoListener) {
        listener = l
    }

    /** Loads and plays a rewarded video for ad position pos; extra goes to the server as is. */
    fun watchVideo(activity: Activity, pos: Int, extra: String) {
        val ad = ATRewardVideoAd(activity, AdCodeStore.CommonVideoCode)
        ad.setAdListener(object : ATRewardVideoListener {
            override fun onRewardedVideoAdLoaded() = ad.show(activity)
            override fun onRewardedVideoAdFailed(error: String) = ToastUtils.show(error)
            override fun onRewardedVideoAdPlayStart() {}
            override fun onReward() = verify(pos, extra)
            override fun onRewardedVideoAdClosed() {}
        })
        ad.load()
    }

    private fun verify(pos: Int, extra: String) {
        ApiClient.getInstance().commonService()
            .videoAdVerify(SharedPrefUtils.getInstance().getToken(), ParamsUtils.getVideoAdVerifyBody(pos, extra))
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({
                val result = JsonUtils.fromJson(it.string(), ResultVideoAdReward::class.java)
                if (result.code == 0) listener?.onReward(pos, result.data) else ToastUtils.show(result.message)
            }, { it.printStackTrace() })
    }

    fun loadInterstitial(activity: Activity, placementId: String): ATInterstitial {
        val ad = ATInterstitial(activity, placementId)
        ad.setAdListener(object : ATInterstitialListener {
            override fun onInterstitialAdLoaded() {}
            override fun onInterstitialAdLoadFail(adError: AdError) {}
            override fun onInterstitialAdShow() {}
            override fun onInterstitialAdClose() {}
        })
        ad.load()
        return ad
    }

    fun showInterstitialAd(ad: ATInterstitial, activity: Activity) {
        if (ad.isAdReady) ad.show(activity)
    }

    /** Drops the listener of the screens shown before login. */
    fun release(activity: Activity) {
        listener = null
    }
}
