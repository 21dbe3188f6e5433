package com.belvenor.lightgame.welfare

import com.belvenor.lightgame.R
import com.belvenor.lightgame.bean.result.ResultDiamondScratch
import com.belvenor.lightgame.bean.result.ResultFruitPlatter
import com.belvenor.lightgame.bean.result.ResultLotteryList
import com.belvenor.lightgame.bean.result.ResultLuckyNumber
import com.belvenor.lightgame.bean.result.ResultNewScratchCard
import com.belvenor.lightgame.bean.result.ResultPenaltyShootout
import com.belvenor.lightgame.utils.JsonUtils
import com.belvenor.lightgame.utils.ParamsUtils
import com.belvenor.lightgame.utils.SharedPrefUtils

class WelfarePresenter(private val mView: Welfare.WelfareView) : ScratchGamePresenter(mView), Welfare.Presenter {

    override fun getScratchList() {
        mView.showLoading()
        applySchedulers(welfare().getNewScratchList(SharedPrefUtils.getInstance().getToken()!!, ParamsUtils.getEmptyBody())).subscribe({
            val result = JsonUtils.fromJson(it.string(), ResultNewScratchCard::class.java)
            if (result.code == 0) mView.getScratchListSuccess(result.data) else mView.showToast(result.message)
        }, { mView.showToast(JsonUtils.getString(R.string.loading_fail_tips_2)) })
    }

    override fun getLotteryList(token: String) {
        applySchedulers(welfare().getLotteryList(token, ParamsUtils.getEmptyBody())).subscribe({
            val result = JsonUtils.fromJson(it.string(), ResultLotteryList::class.java)
            if (result.code == 0) mView.getLotteryListSuccess(result.data)
        }, { it.printStackTrace() })
    }

    override fun buyDiamondScratch(token: String) = buy(token, "diamond", ResultDiamondScratch.Data::class.java) { mView.buyDiamondScratchSuccess(it) }

    override fun buyFruitPlatter(token: String) = buy(token, "fruit", ResultFruitPlatter.Data::class.java) { mView.buyFruitPlatterSuccess(it) }

    override fun buyLuckyNumber(token: String) = buy(token, "lucky", ResultLuckyNumber.Data::class.java) { mView.buyLuckyNumberSuccess(it) }

    override fun buyPenaltyShootout(token: String) = buy(token, "penalty", ResultPenaltyShootout.Data::class.java) { mView.buyPenaltyShootoutSuccess(it) }
}
