package com.belvenor.lightgame.welfare

import com.belvenor.lightgame.bean.result.ResultDiamondScratch
import com.belvenor.lightgame.bean.result.ResultFruitPlatter
import com.belvenor.lightgame.bean.result.ResultLotteryList
import com.belvenor.lightgame.bean.result.ResultLuckyNumber
import com.belvenor.lightgame.bean.result.ResultNewScratchCard
import com.belvenor.lightgame.bean.result.ResultPenaltyShootout

interface Welfare {
    /** What every scratch game screen gets when a card is bought. */
    interface BuyView {
        fun buyFailByNoCoin()
        fun showLoading()
        fun showToast(msg: String)
    }

    interface WelfareView : BuyView {
        fun getLotteryListSuccess(info: ResultLotteryList.Data)
        fun getScratchListSuccess(datas: List<ResultNewScratchCard.Data>)
        fun buyDiamondScratchSuccess(result: ResultDiamondScratch.Data)
        fun buyFruitPlatterSuccess(result: ResultFruitPlatter.Data)
        fun buyLuckyNumberSuccess(result: ResultLuckyNumber.Data)
        fun buyPenaltyShootoutSuccess(result: ResultPenaltyShootout.Data)
    }

    interface Presenter {
        fun getScratchList()
        fun getLotteryList(token: String)
        fun buyDiamondScratch(token: String)
        fun buyFruitPlatter(token: String)
        fun buyLuckyNumber(token: String)
        fun buyPenaltyShootout(token: String)
    }
}
