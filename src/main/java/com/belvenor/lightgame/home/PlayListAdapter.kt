package com.belvenor.lightgame.home

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.belvenor.lightgame.R

/** 试玩列表 (placeholder rows: the list is made of blank titles). */
class PlayListAdapter(data: List<String>) : BaseQuickAdapter<String, BaseViewHolder>(R.layout.play_list_item, data) {

    override fun convert(helper: BaseViewHolder, item: String) {
        helper.setText(R.id.tv_play_list_name, item)
    }
}
