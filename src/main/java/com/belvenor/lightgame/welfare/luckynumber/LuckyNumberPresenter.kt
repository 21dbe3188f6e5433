/*
 * Routes the lucky number card to ScratchGamePresenter under the key "lucky": buy's result goes to
 * buyLuckyNumberSuccess, and each erased position goes to report.
 */
package com.belvenor.lightgame.welfare.luckynumber

import com.belvenor.lightgame.bean.result.ResultLuckyNumber
import com.belvenor.lightgame.welfare.ScratchGamePresenter

class LuckyNumberPresenter(private val mView: LuckyNumber.View) : ScratchGamePresenter(mView), LuckyNumber.Presenter {

    override fun submitErase(token: String, position: Int) = report(token, "lucky", position)

    override fun buyLuckyNumber(token: String) = buy(token, "lucky", ResultLuckyNumber.Data::class.java) { mView.buyLuckyNumberSuccess(it) }
}
