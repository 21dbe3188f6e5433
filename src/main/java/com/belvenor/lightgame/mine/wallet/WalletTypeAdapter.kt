/*
 * Lists wallet categories as tabs and highlights the one at selectIndex. convert styles each row
 * by comparing its adapter position with that index. setSelectIndex stores a new index and redraws
 * the whole list, so the old tab loses its highlight.
 */
package com.belvenor.lightgame.mine.wallet

import android.graphics.Typeface
import android.widget.TextView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.belvenor.lightgame.R
import com.belvenor.lightgame.bean.result.ResultWalletInfo
import com.belvenor.lightgame.utils.JsonUtils

class WalletTypeAdapter(data: List<ResultWalletInfo.Data.Category>): BaseQuickAdapter<ResultWalletInfo.Data.Category,BaseViewHolder>(R.layout.wallet_type_item,data) {

    /**
     * Starts at 0, so the first category is highlighted before any call to setSelectIndex.
     */
    private var selectIndex = 0

    override fun convert(helper: BaseViewHolder, item: ResultWalletInfo.Data.Category){
        helper.setText(R.id.tv_wallet_type,item.category_name)
        // Both branches set background, text color and typeface, because recycled rows keep the
        // last styling they were given.
        if (selectIndex == helper.adapterPosition){
            helper.setBackgroundRes(R.id.tv_wallet_type,R.drawable.shape_orange_radius_5dp)
                .setTextColor(R.id.tv_wallet_type,JsonUtils.commonUtilsHelper.getColor(R.color.common_color_White))
            helper.getView<TextView>(R.id.tv_wallet_type).setTypeface(Typeface.DEFAULT,Typeface.BOLD)
        } else {
            helper.setBackgroundRes(R.id.tv_wallet_type,R.drawable.shape_gray_radius_5dp)
                .setTextColor(R.id.tv_wallet_type,JsonUtils.commonUtilsHelper.getColor(R.color.common_color_999))
            helper.getView<TextView>(R.id.tv_wallet_type).setTypeface(Typeface.DEFAULT,Typeface.NORMAL)
        }
    }

    fun setSelectIndex(index: Int){
        selectIndex = index
        notifyDataSetChanged()
    }
}
