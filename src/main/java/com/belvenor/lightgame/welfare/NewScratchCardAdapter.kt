package com.belvenor.lightgame.welfare

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.belvenor.lightgame.R
import com.belvenor.lightgame.bean.result.ResultNewScratchCard
import com.belvenor.lightgame.utils.JsonUtils

/** The scratch cards on sale: name, top prize and price in coins. */
class NewScratchCardAdapter(data: List<ResultNewScratchCard.Data>) :
    BaseQuickAdapter<ResultNewScratchCard.Data, BaseViewHolder>(R.layout.new_scratch_card_item, data) {
    override fun convert(helper: BaseViewHolder, item: ResultNewScratchCard.Data) {
        helper.setText(R.id.tv_new_scratch_card_name, item.name)
            .setText(R.id.tv_new_scratch_card_reward, item.max_reward)
            .setText(R.id.tv_new_scratch_card_price, String.format(JsonUtils.getString(R.string.coin_format), item.required_coin_amount.toString()))
    }
}
