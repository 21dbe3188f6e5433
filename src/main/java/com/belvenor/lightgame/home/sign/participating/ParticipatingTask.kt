/*
 * Pairs a presenter that loads a feed ad for an activity with a view that receives the loaded
 * NativeAd.
 */
package com.belvenor.lightgame.home.sign.participating

import androidx.appcompat.app.AppCompatActivity
import com.anythink.nativead.api.NativeAd

interface ParticipatingTask {

    interface Presenter {
        fun loadFeedAd(activity: AppCompatActivity)
    }

    interface View {
        //获取广告数据
        fun setAdView(mNativeAd: NativeAd)
    }

}
