/*
 * Contract of the penalty shootout screen: the presenter buys a card and reports each scratched
 * row by its index, and the view receives the bought card.
 */
package com.belvenor.lightgame.welfare.penaltyshootout

import com.belvenor.lightgame.bean.result.ResultPenaltyShootout
import com.belvenor.lightgame.welfare.Welfare

interface PenaltyShootout {
    interface View : Welfare.BuyView {
        fun buyPenaltyShootoutSuccess(result: ResultPenaltyShootout.Data)
    }

    interface Presenter {
        /** index 0 is the header row, 1.. the rows below it. */
        fun reportScratch(token: String, index: Int)
        fun buyPenaltyShootout(token: String)
    }
}
