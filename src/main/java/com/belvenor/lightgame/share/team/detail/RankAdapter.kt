/*
 * Fills each team rank row: place, team name as received, and total through JsonUtils.formatCash.
 */
package com.belvenor.lightgame.share.team.detail

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.belvenor.lightgame.R
import com.belvenor.lightgame.bean.result.ResultTeamRank
import com.belvenor.lightgame.utils.JsonUtils

/** Team ranking: place, team name, total reward. */
class RankAdapter(data: List<ResultTeamRank.Data>) : BaseQuickAdapter<ResultTeamRank.Data, BaseViewHolder>(R.layout.team_rank_item, data) {
    override fun convert(helper: BaseViewHolder, item: ResultTeamRank.Data) {
        // The place shown is the server's rank field, not the row position, so the order of the
        // list does not change the numbers.
        helper.setText(R.id.tv_team_rank_index, item.rank.toString())
            .setText(R.id.tv_team_rank_name, item.team_name)
            .setText(R.id.tv_team_rank_amount, JsonUtils.formatCash(item.total_amount))
    }
}
