package com.belvenor.lightgame.mine

import com.belvenor.lightgame.bean.result.ResultAchievementInfo
import com.belvenor.lightgame.bean.result.ResultBanner
import com.belvenor.lightgame.bean.result.ResultRedEnvelope
import com.belvenor.lightgame.bean.result.ResultUserInfo
import com.belvenor.lightgame.bean.result.ResultWeChatConfig

/**
 * Contract between the mine tab and its presenter.
 */
interface Mine {
    interface View {
        fun refreshUserInfoSuccess(result: ResultUserInfo)
        fun showLevelChangeDialog(result: ResultAchievementInfo.Data)
        fun getBannerSuccess(result: ResultBanner)
        fun getWechatConfigSuccess(result: ResultWeChatConfig.Data)
        fun getRedEnvelopeSuccess(result: ResultRedEnvelope)
        fun showToast(msg: String)
    }

    interface Presenter {
        /** Once per view: the WeChat app registration. */
        fun initData()
        /** The level, shown as an icon and, when it changed, a dialog. */
        fun refreshData()
        fun getUserInfo(token: String)
        fun getBanner(token: String)
        fun bindInvitationCode(token: String, code: String)
    }
}
