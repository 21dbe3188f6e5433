/*
 * Contract of the lucky number screen: the presenter buys a card and reports each erased position,
 * and the view receives the bought card.
 */
package com.belvenor.lightgame.welfare.luckynumber

import com.belvenor.lightgame.bean.result.ResultLuckyNumber
import com.belvenor.lightgame.welfare.Welfare

interface LuckyNumber {
    interface View : Welfare.BuyView {
        fun buyLuckyNumberSuccess(result: ResultLuckyNumber.Data)
    }

    interface Presenter {
        fun submitErase(token: String, position: Int)
        fun buyLuckyNumber(token: String)
    }
}
