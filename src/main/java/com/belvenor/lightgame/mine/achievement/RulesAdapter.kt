package com.belvenor.lightgame.mine.achievement

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.belvenor.lightgame.R
import com.belvenor.lightgame.bean.result.ResultAchievementInfo

/** One way of earning experience per row: what to do and the experience it gives. */
class RulesAdapter(data: List<ResultAchievementInfo.Data.ExpRule>) :
    BaseQuickAdapter<ResultAchievementInfo.Data.ExpRule, BaseViewHolder>(R.layout.achievement_rule_item, data) {
    override fun convert(helper: BaseViewHolder, item: ResultAchievementInfo.Data.ExpRule) {
        helper.setText(R.id.tv_achievement_rule_title, item.title)
            .setText(R.id.tv_achievement_rule_exp, "+${item.exp_amount}")
    }
}
