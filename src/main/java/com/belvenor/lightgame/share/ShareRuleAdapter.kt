/*
 * Splits each rule string on colons and fills three texts from the parts.
 */
package com.belvenor.lightgame.share

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.belvenor.lightgame.R

/** Reward rules, each item "index:text:value:unit" (unit "¥" goes before the value, "%" after). */
class ShareRuleAdapter(data: ArrayList<String>) : BaseQuickAdapter<String, BaseViewHolder>(R.layout.share_rule_item, data) {
    override fun convert(helper: BaseViewHolder, item: String) {
        val parts = item.split(":")
        // Needs at least four parts. Any unit other than "%" goes in front: "1:Invite:5:¥" shows
        // "¥5", while "2:Share:10:%" shows "10%".
        val value = if (parts[3] == "%") parts[2] + parts[3] else parts[3] + parts[2]
        helper.setText(R.id.tv_share_rule_index, parts[0])
            .setText(R.id.tv_share_rule_text, parts[1])
            .setText(R.id.tv_share_rule_value, value)
    }
}
