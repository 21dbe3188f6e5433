package com.belvenor.lightgame.utils

import android.app.Activity
import android.app.Application
import android.content.Context
import android.os.Bundle
import com.anythink.core.api.AdError
import com.anythink.interstitial.api.ATInterstitial
import com.anythink.interstitial.api.ATInterstitialListener
import com.anythink.rewardvideo.api.ATRewardVideoAd
import com.anythink.rewardvideo.api.ATRewardVideoListener
import com.belvenor.lightgame.R
import com.belvenor.lightgame.bean.result.ResultVideoAdReward
import com.belvenor.lightgame.config.AdCodeStore
import com.belvenor.lightgame.net.ApiClient
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import java.lang.ref.WeakReference
import java.util.WeakHashMap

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

    /** Each screen's listener, by the activity it was set in; a video's reward goes to the one that asked. */
    private val listeners = WeakHashMap<Activity, OnWatchVideoListener>()

    /** The listener set last, for an activity that set none. */
    private var listener: OnWatchVideoListener? = null

    /** The activity being made or shown last: the screens set their listener from there. */
    private var current = WeakReference<Activity>(null)

    fun init(context: Context) {
        (context as Application).registerActivityLifecycleCallbacks(object : Application.ActivityLifecycleCallbacks {
            override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {
                current = WeakReference(activity)
            }

            override fun onActivityResumed(activity: Activity) {
                current = WeakReference(activity)
            }

            override fun onActivityStarted(activity: Activity) {}
            override fun onActivityPaused(activity: Activity) {}
            override fun onActivityStopped(activity: Activity) {}
            override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {}
            override fun onActivityDestroyed(activity: Activity) {}
        })
    }

    /** The screen's listener, for the videos its activity asks for (the last one set there). */
    fun setOnWatchVideoListener(l: OnWatchVideoListener) {
        listener = l
        current.get()?.let { listeners[it] = l }
    }

    /** Loads and plays a rewarded video for ad position pos; extra goes to the server as is. */
    fun watchVideo(activity: Activity, pos: Int, extra: String) {
        val ad = ATRewardVideoAd(activity, AdCodeStore.CommonVideoCode)
        ad.setAdListener(object : ATRewardVideoListener {
            override fun onRewardedVideoAdLoaded() = ad.show(activity)
            override fun onRewardedVideoAdFailed(error: String) = ToastUtils.show(error)
            override fun onRewardedVideoAdPlayStart() {}
            override fun onReward() = verify(activity, pos, extra)
            override fun onRewardedVideoAdClosed() {}
        })
        ad.load()
    }

    private fun verify(activity: Activity, pos: Int, extra: String) {
        ApiClient.getInstance().commonService()
            .videoAdVerify(SharedPrefUtils.getInstance().getToken(), ParamsUtils.getVideoAdVerifyBody(pos, extra))
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({
                val result = JsonUtils.fromJson(it.string(), ResultVideoAdReward::class.java)
                if (result.code == 0) (listeners[activity] ?: listener)?.onReward(pos, result.data) else ToastUtils.show(result.message)
            }, {
                it.printStackTrace()
                ToastUtils.show(R.string.loading_fail_tips_1)
            })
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
        listeners.remove(activity)
        listener = null
    }
}
