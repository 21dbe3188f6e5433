/*
 * Binds each fetch record of a red envelope to one list row. The row shows the avatar, nickname,
 * fetch time and coin amount, plus a tips view whose visibility follows hit_trap. The default
 * avatar serves as both placeholder and error image.
 */
package com.belvenor.lightgame.red_envelope.receive_list

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.belvenor.lightgame.R
import com.belvenor.lightgame.bean.result.ResultRedEnvelopeDetail.Data.FetchLog
import com.belvenor.lightgame.utils.GlideUtils
import com.belvenor.lightgame.utils.JsonUtils

class RedEnvelopeReceiveListAdapter(data: MutableList<FetchLog>) : BaseQuickAdapter<FetchLog, BaseViewHolder>(R.layout.red_envelope_detail_item, data) {
    override fun convert(helper: BaseViewHolder, item: FetchLog) {
        GlideUtils.showWithPlaceholderAndError(mContext, item.user_avatar, R.drawable.ic_default_avatar, R.drawable.ic_default_avatar, helper.getView(R.id.iv_red_envelope_detail_item_avatar))
        helper.setText(R.id.tv_red_envelope_detail_item_name, item.user_nickname)
                .setText(R.id.tv_red_envelope_detail_item_date, item.fetched_at)
                .setText(R.id.tv_red_envelope_detail_item_amount,
                    String.format(JsonUtils.instance.getString(R.string.coin_format), item.rand_coin_amount.toString()))

        // Both branches set the tips view, because recycled rows would otherwise keep the previous
        // record's state.
        if (item.hit_trap) {
            helper.setGone(R.id.tv_red_envelope_detail_item_tips, true)
        } else {
            helper.setGone(R.id.tv_red_envelope_detail_item_tips, false)
        }
    }
}
