/*
 * Makes the mine tab's server calls. Each call builds a request from the mine or common service,
 * runs it through applySchedulers and parses the raw body with JsonUtils.fromJson. The view gets
 * the parsed result only when code is 0. getUserInfo and bindInvitationCode update AppState first
 * and report a failing code or a request error as a toast. initData, refreshData and getBanner
 * ignore a failing code and only print errors.
 */
package com.belvenor.lightgame.mine

import com.belvenor.lightgame.R
import com.belvenor.lightgame.base.BasePresenter
import com.belvenor.lightgame.bean.result.ResultAchievementInfo
import com.belvenor.lightgame.bean.result.ResultBanner
import com.belvenor.lightgame.bean.result.ResultRedEnvelope
import com.belvenor.lightgame.bean.result.ResultUserInfo
import com.belvenor.lightgame.bean.result.ResultWeChatConfig
import com.belvenor.lightgame.config.AppState
import com.belvenor.lightgame.utils.JsonUtils
import com.belvenor.lightgame.utils.ParamsUtils
import com.belvenor.lightgame.utils.SharedPrefUtils

class MinePresenter(private val mView: Mine.View) : BasePresenter(), Mine.Presenter {

    override fun initData() {
        applySchedulers(common().getWechatConfig(ParamsUtils.getEmptyBody())).subscribe({
            val result = JsonUtils.fromJson(it.string(), ResultWeChatConfig::class.java)
            if (result.code == 0) mView.getWechatConfigSuccess(result.data)
        }, { it.printStackTrace() })
    }

    override fun refreshData() {
        // Without a stored token, no request is made and the view is not called.
        val token = SharedPrefUtils.getInstance().getToken() ?: return
        applySchedulers(mine().getAchievementInfo(token, ParamsUtils.getEmptyBody())).subscribe({
            val result = JsonUtils.fromJson(it.string(), ResultAchievementInfo::class.java)
            // The dialog callback gets every successful reply. Whether the level actually changed
            // is for the view to decide.
            if (result.code == 0) mView.showLevelChangeDialog(result.data)
        }, { it.printStackTrace() })
    }

    override fun getUserInfo(token: String) {
        applySchedulers(mine().getUserInfo(token, ParamsUtils.getEmptyBody())).subscribe({
            val result = JsonUtils.fromJson(it.string(), ResultUserInfo::class.java)
            if (result.code == 0) {
                // The hub reads AppState, so it is updated before the view is told.
                AppState.saveUserInfo(result)
                mView.refreshUserInfoSuccess(result)
            } else {
                mView.showToast(result.message)
            }
        }, { mView.showToast(JsonUtils.getString(R.string.loading_fail_tips_2)) })
    }

    override fun getBanner(token: String) {
        applySchedulers(mine().getBanner(token, ParamsUtils.getEmptyBody())).subscribe({
            val result = JsonUtils.fromJson(it.string(), ResultBanner::class.java)
            if (result.code == 0) mView.getBannerSuccess(result)
        }, { it.printStackTrace() })
    }

    override fun bindInvitationCode(token: String, code: String) {
        applySchedulers(mine().bindInvitationCode(token, ParamsUtils.getInputInviteCodeBody(code))).subscribe({
            val result = JsonUtils.fromJson(it.string(), ResultRedEnvelope::class.java)
            if (result.code == 0) {
                // The reward in result.data is added to the cached coin count before the view is
                // told. For example, 120 coins plus a reward of 30 gives 150.
                AppState.coinAmount = AppState.coinAmount + result.data
                mView.getRedEnvelopeSuccess(result)
            } else {
                mView.showToast(result.message)
            }
        }, { mView.showToast(JsonUtils.getString(R.string.loading_fail_tips_1)) })
    }
}
