/*
 * Binds leaderboard reward rows: each row shows its rank, the rank description and the reward
 * amount, and the divider above the first row can be hidden.
 */
package com.belvenor.lightgame.home.challengelist.detail

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.belvenor.lightgame.R
import com.belvenor.lightgame.bean.result.ResultActivityDetail
import com.belvenor.lightgame.utils.JsonUtils

class LeaderBoardTaskAdapter(
    data: List<ResultActivityDetail.Data.TopConfig>,
    private var isNeedTopLine: Boolean
) : BaseQuickAdapter<ResultActivityDetail.Data.TopConfig, BaseViewHolder>(R.layout.task_leader_board_item, data) {

    override fun convert(helper: BaseViewHolder, item: ResultActivityDetail.Data.TopConfig) {
        convertLeaderBoardItem(helper, item)
    }


    protected fun convertLeaderBoardItem(helper: BaseViewHolder, item: ResultActivityDetail.Data.TopConfig) {
        // When isNeedTopLine is false, only the row at position 0 has its top divider set GONE.
        if (!isNeedTopLine && helper.adapterPosition == 0) {
            helper.setGone(R.id.v_leader_board_task_top_line, false)
        } else {
            helper.setGone(R.id.v_leader_board_task_top_line, true)
        }
        val rewardInfo = String.format(JsonUtils.getString(R.string.reward_yuan_format), JsonUtils.formatYuan(item.coin_amount))
        // Rank comes from list position, not from the item, so position 0 shows 1 and position 4
        // shows 5.
        helper.setText(R.id.tv_leader_board_task_num, "${helper.adapterPosition + 1}")
            .setText(R.id.tv_leader_board_task_title, item.top_number_str)
            .setText(R.id.tv_leader_board_task_reward,rewardInfo)

    }
}
