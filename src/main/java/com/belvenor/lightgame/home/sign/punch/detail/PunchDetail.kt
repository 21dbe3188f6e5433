/*
 * Contract for the punch detail screen: the Presenter loads the short or long detail for a main
 * type, joins an activity and asks for its next issue. The View gets each result, a success call
 * for joining and a native ad.
 */
package com.belvenor.lightgame.home.sign.punch.detail

import com.anythink.nativead.api.NativeAd
import com.belvenor.lightgame.bean.result.ResultNextPunchDetail
import com.belvenor.lightgame.bean.result.ResultPunchLongDetail
import com.belvenor.lightgame.bean.result.ResultPunchShortDetail

interface PunchDetail {
    interface View {
        fun showLoading()
        fun showToast(msg: String)
        fun getShortDetailSuccess(info: ResultPunchShortDetail.Data)
        fun getLongDetailSuccess(info: ResultPunchLongDetail.Data)
        /**
         * Takes the whole result, not only its data.
         */
        fun getNextDetailSuccess(info: ResultNextPunchDetail)
        fun applyActivitySuccess()
        fun setAdView(mNativeAd: NativeAd)
    }

    interface Presenter {
        fun getShortDetail(mainType: Int, token: String)
        fun getLongDetail(mainType: Int, token: String)
        fun applyActivity(token: String, activity: ResultPunchShortDetail.Data.Activity)
        fun getNextDetail(token: String, activity: ResultPunchShortDetail.Data.Activity)
    }
}
