/*
 * Contract pairing a presenter that requests withdraw records by token and type with a view that
 * receives the list, a loading signal or a message.
 */
package com.belvenor.lightgame.mine.withdraw.record.list

import com.belvenor.lightgame.bean.result.ResultWithdrawRecord

interface WithdrawRecordList{

    interface Presenter{
        fun getWithdrawRecord(token: String, type: Int)
    }

    interface View{
        fun getWithdrawRecordSuccess(list : List<ResultWithdrawRecord.Data>)

        fun showLoading()

        fun showToast(msg : String)
    }

}
