/*
 * Routes the fruit platter card to ScratchGamePresenter under the key "fruit": buy's result goes
 * to buyFruitPlatterSuccess, and each erased grid is reported by its part (0 numbers, 1 images).
 */
package com.belvenor.lightgame.welfare.fruitplatter

import com.belvenor.lightgame.bean.result.ResultFruitPlatter
import com.belvenor.lightgame.welfare.ScratchGamePresenter

class FruitPlatterPresenter(private val mView: FruitPlatter.View) : ScratchGamePresenter(mView), FruitPlatter.Presenter {

    override fun submitErase(token: String, part: Int) = report(token, "fruit", part)

    override fun buyCard(token: String) = buy(token, "fruit", ResultFruitPlatter.Data::class.java) { mView.buyFruitPlatterSuccess(it) }
}
