/*
 * Binds each wallet record to a list row, showing its type text, note, update time and a formatted
 * amount. The isRmb flag, set directly or through setWalletType, picks cash or coin formats; only
 * rows bound after it changes use the new value.
 */
package com.belvenor.lightgame.mine.wallet

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.belvenor.lightgame.R
import com.belvenor.lightgame.bean.result.ResultWalletDetail
import com.belvenor.lightgame.utils.JsonUtils

class WalletDetailAdapter(data: List<ResultWalletDetail.Data>) : BaseQuickAdapter<ResultWalletDetail.Data, BaseViewHolder>(R.layout.wallet_detail_item, data) {

    var isRmb: Boolean = true

    fun setWalletType(isRmb: Boolean) {
        this.isRmb = isRmb;
    }

    override fun convert(helper: BaseViewHolder, item: ResultWalletDetail.Data) {
        var amount: String
        // A falling balance picks the plain (deduction) format; any other case, even an unchanged
        // one such as 5 to 5, uses the add format.
        if (item.from_amount>item.to_amount){
            val format: String = JsonUtils.getString(if (isRmb) R.string.yuan_format else  R.string.coin_format)
            // Only cash amounts go through formatCash; coin amounts are shown with plain toString.
            amount = String.format(format, if (isRmb) JsonUtils.formatCash(item.change_amount) else item.change_amount.toString())
        }else{
            val format: String = JsonUtils.getString(if (isRmb) R.string.add_yuan_format else  R.string.add_coin_format)
            amount = String.format(format, if (isRmb) JsonUtils.formatCash(item.change_amount) else item.change_amount.toString())
        }


        helper.setText(R.id.tv_wallet_detail_title, item.change_type_text)
                .setText(R.id.tv_wallet_detail_content, item.note_str)
                .setText(R.id.tv_wallet_detail_amount, amount)
                .setText(R.id.tv_wallet_detail_date, item.updated_at)
    }
}
