/*
 * Routes the diamond card to ScratchGamePresenter under the key "diamond": buy's result goes to
 * buyDiamondScratchSuccess, and each scratched row index goes to report.
 */
package com.belvenor.lightgame.welfare.diamondscratch

import com.belvenor.lightgame.bean.result.ResultDiamondScratch
import com.belvenor.lightgame.welfare.ScratchGamePresenter

class DiamondScratchPresenter(private val mView: DiamondScratch.View) : ScratchGamePresenter(mView), DiamondScratch.Presenter {

    override fun buyDiamondScratch(token: String) = buy(token, "diamond", ResultDiamondScratch.Data::class.java) { mView.buyDiamondScratchSuccess(it) }

    override fun scratch(token: String, index: Int) = report(token, "diamond", index)
}
