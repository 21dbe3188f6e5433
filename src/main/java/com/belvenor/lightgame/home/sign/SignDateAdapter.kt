/*
 * Marks each calendar day with its day number and shows a check when it is signed.
 */
package com.belvenor.lightgame.home.sign

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.belvenor.lightgame.R
import com.belvenor.lightgame.bean.result.ResultSignRecord

/** 签到日历: day of month, a check when signed. */
class SignDateAdapter(data: List<ResultSignRecord.Data.Date>) :
    BaseQuickAdapter<ResultSignRecord.Data.Date, BaseViewHolder>(R.layout.sign_date_item, data) {

    override fun convert(helper: BaseViewHolder, item: ResultSignRecord.Data.Date) {
        // takeLast(2) keeps the last two characters, so a value ending in "-07" shows "07", and a
        // string shorter than two characters shows in full.
        helper.setText(R.id.tv_sign_date_day, item.date.takeLast(2))
            .setGone(R.id.iv_sign_date_check, item.signed)
    }
}
