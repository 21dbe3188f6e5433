/*
 * Contract of the fruit platter screen: the presenter buys a card and reports each erased grid by
 * its part, and the view receives the bought card.
 */
package com.belvenor.lightgame.welfare.fruitplatter

import com.belvenor.lightgame.bean.result.ResultFruitPlatter
import com.belvenor.lightgame.welfare.Welfare

interface FruitPlatter {
    interface View : Welfare.BuyView {
        fun buyFruitPlatterSuccess(result: ResultFruitPlatter.Data)
    }

    interface Presenter {
        /** part 0: the number grid, 1: the image grid. */
        fun submitErase(token: String, part: Int)
        fun buyCard(token: String)
    }
}
