/*
 * Pairs the achievement screen's view callbacks with a presenter that fetches level data for a
 * user token.
 */
package com.belvenor.lightgame.mine.achievement

import com.belvenor.lightgame.bean.result.ResultAchievementInfo

interface Achievement {
    interface View {
        fun showLoading()
        fun showToast(msg:String)
        fun getLevelInfoSuccess(info: ResultAchievementInfo.Data)
    }

    interface Presenter{
        fun getLevelInfo(token: String)
    }

}
