/*
 * Requests the earn activity list, parses the raw body as ResultIndexActivityList and reports to
 * the view. Code 0 passes the data on, any other code shows the server's message, and an error in
 * the stream shows a fixed failure text.
 */
package com.belvenor.lightgame.earn

import com.belvenor.lightgame.R
import com.belvenor.lightgame.base.BasePresenter
import com.belvenor.lightgame.bean.result.ResultIndexActivityList
import com.belvenor.lightgame.utils.JsonUtils
import com.belvenor.lightgame.utils.ParamsUtils

class EarnPresenter(private val mView: Earn.View) :
    BasePresenter(), Earn.Presenter {

    /**
     * 获取首页-赚钱-活动列表
     */
    override fun getIndexActivityList() {
        applySchedulers(earn().getActivityList("v2_inner", ParamsUtils.getEmptyBody())).subscribe({
            val resultJson = it.string()
            val result =
                JsonUtils.fromJson(resultJson, ResultIndexActivityList::class.java)
            if (result.code == 0) {
                mView.getIndexActivityListSuccess(result.data)
            } else {//失败
                mView.showToast(result.message)
            }
        }, {
            // The error is printed and then turned into a toast, so the view can still leave its
            // loading state.
            it.printStackTrace()
            mView.showToast(JsonUtils.getString(R.string.loading_fail_tips_2))
        })
    }
}
