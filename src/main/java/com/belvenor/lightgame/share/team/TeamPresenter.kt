/*
 * Sends the create-team request with the token and an empty body, then parses the reply as
 * ResultContent. It calls createTeamSuccess on code 0 and shows the server message on any other
 * code. A failed request shows a generic failure string.
 */
package com.belvenor.lightgame.share.team

import com.belvenor.lightgame.R
import com.belvenor.lightgame.base.BasePresenter
import com.belvenor.lightgame.bean.result.ResultContent
import com.belvenor.lightgame.utils.JsonUtils
import com.belvenor.lightgame.utils.ParamsUtils

class TeamPresenter(private val view: Team.View) : BasePresenter(), Team.Presenter {
    override fun createTeam(token: String) {
        applySchedulers(share().createTeam(token, ParamsUtils.getEmptyBody()))
                .subscribe({
                    JsonUtils.fromJson(it.string(), ResultContent::class.java).apply {
                        if (code == 0) view.createTeamSuccess() else view.showToast(message)
                    }
                }) { view.showToast(JsonUtils.getString(R.string.loading_fail_tips_1)) }
    }
}
