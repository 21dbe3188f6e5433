package com.belvenor.lightgame.home.videoearn

import com.belvenor.lightgame.bean.result.ResultVideoEarn

/**
 * Contract between VideoEarnFragment and VideoEarnPresenter.
 */
interface VideoEarn {

    interface View {

        /** The status check passed (code 0): watching may be timed. */
        fun getTaskListSuccess()

        fun receiveRewardSuccess(data: ResultVideoEarn.Data)

        fun resetStatusSuccess(data: ResultVideoEarn.Data)

        fun superimposedRewardSuccess()

        fun showToast(msg: String)
    }

    interface Presenter {
        fun checkStatus(token: String)

        fun receiveReward(token: String)

        fun resetStatus(token: String)

        fun superimposedReward(token: String)
    }
}
