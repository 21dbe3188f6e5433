/*
 * Pairs the team detail screen with its presenter. A single getTeamInfo answer hands the view both
 * the team info and the rank list together.
 */
package com.belvenor.lightgame.share.team.detail

import com.belvenor.lightgame.bean.result.ResultTeamInfo
import com.belvenor.lightgame.bean.result.ResultTeamRank

interface TeamDetail {
    interface View {
        fun getTeamInfoSuccess(info: ResultTeamInfo.Data, rankInfo: List<ResultTeamRank.Data>)
        fun updateTeamNameSuccess()
        fun showLoading()
        fun showToast(msg: String)
    }

    interface Presenter {
        fun getTeamInfo(token: String)
        fun updateTeamName(token: String, teamName: String)
    }
}
