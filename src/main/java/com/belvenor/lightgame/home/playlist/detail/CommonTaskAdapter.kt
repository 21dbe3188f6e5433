package com.belvenor.lightgame.home.playlist.detail

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.belvenor.lightgame.R

/** 试玩详情的任务行 (placeholder rows of task names), same item as the challenge tasks. */
class CommonTaskAdapter(data: List<String>, private val isNeedTopLine: Boolean) :
    BaseQuickAdapter<String, BaseViewHolder>(R.layout.task_common_item, data) {

    override fun convert(helper: BaseViewHolder, item: String) {
        helper.setGone(R.id.v_common_task_top_line, isNeedTopLine || helper.adapterPosition != 0)
            .setText(R.id.tv_common_task_content, item)
    }
}
