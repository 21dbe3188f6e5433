/*
 * Routes the penalty shootout card to ScratchGamePresenter under the key "penalty": buy's result
 * goes to buyPenaltyShootoutSuccess, and each scratched row index, with 0 for the header, goes to
 * report.
 */
package com.belvenor.lightgame.welfare.penaltyshootout

import com.belvenor.lightgame.bean.result.ResultPenaltyShootout
import com.belvenor.lightgame.welfare.ScratchGamePresenter

class PenaltyShootoutPresenter(private val mView: PenaltyShootout.View) : ScratchGamePresenter(mView), PenaltyShootout.Presenter {

    override fun reportScratch(token: String, index: Int) = report(token, "penalty", index)

    override fun buyPenaltyShootout(token: String) = buy(token, "penalty", ResultPenaltyShootout.Data::class.java) { mView.buyPenaltyShootoutSuccess(it) }
}
