/*
 * Contract pairing the diamond scratch view, which receives a bought card's data, with a presenter
 * that buys cards and reports scratched cells.
 */
package com.belvenor.lightgame.welfare.diamondscratch

import com.belvenor.lightgame.bean.result.ResultDiamondScratch

interface DiamondScratch {

    interface View : com.belvenor.lightgame.welfare.Welfare.BuyView {
        fun buyDiamondScratchSuccess(result: ResultDiamondScratch.Data)
    }

    interface Presenter {
        fun buyDiamondScratch(token: String)
        fun scratch(token: String, index: Int)
    }
}
