/*
 * Binds each level row by mapping its icon_type to a medal drawable through
 * JsonUtils.getMedalResId and setting the level name beside it. The rows come from the list passed
 * to the constructor.
 */
package com.belvenor.lightgame.mine.achievement

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.belvenor.lightgame.R
import com.belvenor.lightgame.bean.result.ResultAchievementInfo
import com.belvenor.lightgame.utils.JsonUtils

/** One medal and its name per level. */
class LevelAdapter(data: List<ResultAchievementInfo.Data.Level>) :
    BaseQuickAdapter<ResultAchievementInfo.Data.Level, BaseViewHolder>(R.layout.achievement_level_item, data) {
    override fun convert(helper: BaseViewHolder, item: ResultAchievementInfo.Data.Level) {
        helper.setImageResource(R.id.iv_achievement_level_icon, JsonUtils.getMedalResId(item.icon_type))
            .setText(R.id.tv_achievement_level_name, item.name)
    }
}
