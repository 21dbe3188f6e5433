/*
 * Fills each place row with its name, its base coin amount put through add_coin_format, and the
 * name of its required level.
 */
package com.belvenor.lightgame.home.lottery

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.belvenor.lightgame.R
import com.belvenor.lightgame.bean.result.ResultLotteryList
import com.belvenor.lightgame.utils.JsonUtils

/** 猜图场次: name, coins per hit and the level it needs. */
class LotteryListAdapter(data: List<ResultLotteryList.Data.Place>) :
    BaseQuickAdapter<ResultLotteryList.Data.Place, BaseViewHolder>(R.layout.lottery_list_item, data) {

    /**
     * base_coin goes in as a String, so add_coin_format needs a string placeholder there; for
     * example, 50 is passed as "50".
     */
    override fun convert(helper: BaseViewHolder, item: ResultLotteryList.Data.Place) {
        helper.setText(R.id.tv_lottery_list_name, item.name)
            .setText(R.id.tv_lottery_list_coin, String.format(JsonUtils.getString(R.string.add_coin_format), item.base_coin.toString()))
            .setText(R.id.tv_lottery_list_level, item.require_level.name)
    }
}
