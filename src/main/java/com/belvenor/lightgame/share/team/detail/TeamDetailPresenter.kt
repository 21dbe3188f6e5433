/*
 * Loads a team's info and rank list as one chained pair of requests, and renames the team.
 * getTeamInfo parses the first response into the teamInfo field. It then either requests the rank
 * list or passes the same JSON on, and the subscriber parses whatever arrives as a rank result.
 * Every path ends in a success callback or showToast, and both clear the loading state that
 * showLoading started.
 */
package com.belvenor.lightgame.share.team.detail

import android.text.TextUtils

import com.belvenor.lightgame.R
import com.belvenor.lightgame.base.BasePresenter
import com.belvenor.lightgame.bean.result.ResultContent
import com.belvenor.lightgame.bean.result.ResultTeamInfo
import com.belvenor.lightgame.bean.result.ResultTeamRank
import com.belvenor.lightgame.utils.JsonUtils
import com.belvenor.lightgame.utils.ParamsUtils

import io.reactivex.Observable

import okhttp3.ResponseBody

class TeamDetailPresenter(mView: TeamDetail.View) : BasePresenter(), TeamDetail.Presenter {
    private val view = mView
    /**
     * Written inside flatMap and read later by the subscriber, so it holds the info from the
     * current request when the success callback uses it.
     */
    private lateinit var teamInfo: ResultTeamInfo

    override fun getTeamInfo(token: String) {
        view.showLoading()
        val disposable = share().getTeamInfo(
            token,
            ParamsUtils.getEmptyBody()
        )
            .flatMap { res ->
                val json = res.string()
                teamInfo = JsonUtils.fromJson(json, ResultTeamInfo::class.java)
                // Rank is fetched only when team info has code 0. Otherwise the failed answer goes
                // on, so the subscriber shows its message.
                if (teamInfo.code == 0) {
                    share().getTeamRank(token, ParamsUtils.getEmptyBody())
                } else {
                    // The saved JSON is wrapped in a new body. For example, team info with code 1
                    // is parsed downstream as ResultTeamRank, gets code 1, and its message is
                    // shown as a toast.
                    Observable.just(ResponseBody.create(null, json))
                }
            }
        applySchedulers(disposable)
            .subscribe({ res ->
                val json = res.string()
                val rankTeam = JsonUtils.fromJson(
                    json,
                    ResultTeamRank::class.java
                )
                if (rankTeam.code == 0) {
                    // Both the saved team info and the rank list reach the view together, only
                    // when both calls returned code 0.
                    view.getTeamInfoSuccess(teamInfo.data, rankTeam.data)
                } else {
                    view.showToast(rankTeam.message)
                }
            }, {
                it.printStackTrace()
                // Network and parse errors both end with a fixed failure message.
                view.showToast(JsonUtils.getString(R.string.loading_fail_tips_2))
            })
    }

    override fun updateTeamName(token: String, teamName: String) {
        view.showLoading()
        // The check runs after showLoading, and showToast stops the spinner again. A name made
        // only of spaces is rejected, but a name that passes is sent with its spaces unchanged.
        if (TextUtils.isEmpty(teamName.trim())) {
            view.showToast(JsonUtils.getString(R.string.team_name_can_not_empty))
            return
        }
        val disposable = share().updateTeamName(
            token,
            ParamsUtils.getUpdateTeamNameBody(teamName)
        )
        applySchedulers(disposable)
            .subscribe({ res ->
                val json = res.string()
                val result = JsonUtils.fromJson(
                    json,
                    ResultContent::class.java
                )
                // On success the view shows the name it kept and then reloads the team.
                if (result.code == 0) {
                    view.updateTeamNameSuccess()
                } else {
                    view.showToast(result.message)
                }
            }, {
                view.showToast(JsonUtils.getString(R.string.loading_fail_tips_1))
            })
    }
}
