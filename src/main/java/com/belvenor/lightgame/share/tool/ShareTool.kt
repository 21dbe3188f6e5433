/*
 * Contract between the share screen and its presenter: the presenter fetches share info and
 * reports share rewards, and the view receives each outcome.
 */
package com.belvenor.lightgame.share.tool

import com.belvenor.lightgame.bean.result.ResultShareInfo

interface ShareTool {
    interface Presenter {
        fun getShareInfo(token: String)
        fun shareReceive(token: String, type: Int, id: Int)
    }

    interface View {
        fun getShareInfoSuccess(returnData: ResultShareInfo.Data)
        fun shareReceiveSuccess()
        fun getShareInfoFail()
        fun showToast(msg: String)
    }
}
