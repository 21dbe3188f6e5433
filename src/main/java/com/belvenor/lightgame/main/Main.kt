/*
 * Declares only signatures between the tab host and its presenter. The presenter side lists
 * requests and the view side the results it can receive, several paired by name, such as
 * getStatusInfo with getStatusInfoSuccess. The requests that need a token get it as a parameter
 * from the caller.
 */
package com.belvenor.lightgame.main

import com.belvenor.lightgame.bean.result.ResultIndexStatusInfo
import com.belvenor.lightgame.bean.result.ResultUpdate
import com.belvenor.lightgame.bean.result.ResultUserInfo

/** Contract between the tab host and its presenter. */
interface Main {
    interface View {
        fun initSuccess()
        fun refreshUserInfoSuccess(info: ResultUserInfo)
        fun getStatusInfoSuccess(info: ResultIndexStatusInfo.Data)
        fun showUpdateDialog(info: ResultUpdate.Data)
        fun showInteractionAd()
        fun isFirstLogin(isFirst: Boolean)
        fun getRecommendGameSuccess()
    }

    interface Presenter {
        fun init()
        fun getAdCodeList()
        fun getVideoAdCodeList(token: String)
        fun refreshUserInfo()
        fun getStatusInfo(token: String)
        fun getUpdateVersion(packageName: String)
        fun checkShowInteractionAd()
        fun getRecommendGame(token: String)
    }
}
