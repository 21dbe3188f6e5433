/*
 * Binds each exchangeable item's name and its progress of item_count over group_count. It also
 * registers the exchange button for child clicks, so the list's owner handles the exchange.
 */
package com.belvenor.lightgame.home.luckwheel

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.belvenor.lightgame.R
import com.belvenor.lightgame.bean.result.ResultLuckWheelInfo
import com.belvenor.lightgame.utils.JsonUtils

/** 兑换列表: pieces held of those needed, and an exchange button (child click). */
class LuckWheelExchangeAdapter(data: List<ResultLuckWheelInfo.Data.ItemInfo>) :
    BaseQuickAdapter<ResultLuckWheelInfo.Data.ItemInfo, BaseViewHolder>(R.layout.luck_wheel_exchange_item, data) {

    /**
     * Both counts are converted to strings first, so exchange_progress_format takes two string
     * arguments, held first and needed second; for example, 3 of 10 passes "3" and "10".
     */
    override fun convert(helper: BaseViewHolder, item: ResultLuckWheelInfo.Data.ItemInfo) {
        helper.setText(R.id.tv_luck_wheel_exchange_name, item.name)
            .setText(R.id.tv_luck_wheel_exchange_process, String.format(JsonUtils.getString(R.string.exchange_progress_format),
                item.item_count.toString(), item.group_count.toString()))
            .addOnClickListener(R.id.bt_luck_wheel_exchange)
    }
}
