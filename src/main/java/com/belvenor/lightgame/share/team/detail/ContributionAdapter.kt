/*
 * Binds each team contribution row. The avatar goes through GlideUtils with the default avatar for
 * both loading and failure, and the nickname is shown as received. The amount goes through
 * JsonUtils.formatCash with no currency text around it, unlike the invite rows.
 */
package com.belvenor.lightgame.share.team.detail

import android.widget.ImageView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.belvenor.lightgame.R
import com.belvenor.lightgame.bean.result.ResultTeamInfo
import com.belvenor.lightgame.utils.GlideUtils
import com.belvenor.lightgame.utils.JsonUtils

/** What each team member brought in. */
class ContributionAdapter(data: List<ResultTeamInfo.Data.Contribution>) :
    BaseQuickAdapter<ResultTeamInfo.Data.Contribution, BaseViewHolder>(R.layout.team_contribution_item, data) {
    override fun convert(helper: BaseViewHolder, item: ResultTeamInfo.Data.Contribution) {
        GlideUtils.showWithPlaceholderAndError(mContext, item.avatar_url, R.drawable.ic_default_avatar,
            R.drawable.ic_default_avatar, helper.getView<ImageView>(R.id.iv_team_contribution_avatar))
        helper.setText(R.id.tv_team_contribution_name, item.nickname)
            .setText(R.id.tv_team_contribution_amount, JsonUtils.formatCash(item.amount))
    }
}
