/*
 * Contract for the sign-in screen: the Presenter loads sign records and the punch summary, claims
 * a sign reward by id and loads a feed ad for an activity, and it answers through View callbacks.
 */
package com.belvenor.lightgame.home.sign

import androidx.appcompat.app.AppCompatActivity
import com.belvenor.lightgame.bean.result.ResultPunchSummary
import com.belvenor.lightgame.bean.result.ResultSignRecord

interface Sign {
    interface View {
        fun showLoading()
        fun showToast(msg: String)
        fun getSignRecordSuccess(info: ResultSignRecord.Data)
        fun getPunchSummarySuccess(info: ResultPunchSummary.Data)
        fun receiveSignRewardSuccess()
    }

    interface Presenter {
        fun getSignRecord(token: String)
        fun getPunchSummary(token: String)
        fun receiveSignReward(token: String, id: Int)
        fun loadFeedAd(activity: AppCompatActivity)
    }
}
