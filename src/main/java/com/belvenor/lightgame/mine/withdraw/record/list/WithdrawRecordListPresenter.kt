/*
 * Loads withdraw records for the view. It first signals loading, then calls the coin endpoint when
 * withType is 0 and the exchange endpoint for any other value. It parses the response body and
 * reports either a list or a message back to the view.
 */
package com.belvenor.lightgame.mine.withdraw.record.list

import com.belvenor.lightgame.R
import com.belvenor.lightgame.base.BasePresenter
import com.belvenor.lightgame.bean.result.ResultWithdrawRecord
import com.belvenor.lightgame.utils.JsonUtils
import com.belvenor.lightgame.utils.ParamsUtils

class WithdrawRecordListPresenter(private val mView: WithdrawRecordList.View, private val withType: Int) :
    BasePresenter(), WithdrawRecordList.Presenter {

    override fun getWithdrawRecord(token: String, type: Int) {
        mView.showLoading()
        (if (withType == 0) applySchedulers(mine().getWithdrawRecordCoin(
            type,
            token,
            ParamsUtils.getEmptyBody()
        ))
        else applySchedulers(mine().getWithdrawRecordExchange(type, token, ParamsUtils.getEmptyBody())))
            .subscribe({
                val record =
                    JsonUtils.fromJson(it.string(), ResultWithdrawRecord::class.java)
                // Code 0 is success; any other code shows the server's message instead of a list.
                if (record.code == 0) {
                    mView.getWithdrawRecordSuccess(record.data)
                } else {
                    mView.showToast(record.message)
                }
            }, {
                // Any request failure shows a fixed localized message rather than the error
                // itself.
                mView.showToast(JsonUtils.getString(R.string.loading_fail_tips_2))
            })
    }

}
