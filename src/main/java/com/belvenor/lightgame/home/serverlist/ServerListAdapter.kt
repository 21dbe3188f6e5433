/*
 * Binds each server's name into its grid cell; nothing else in the item is set.
 */
package com.belvenor.lightgame.home.serverlist

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.belvenor.lightgame.R
import com.belvenor.lightgame.bean.result.ResultServer

/** 区服列表 (grid). */
class ServerListAdapter(data: List<ResultServer>) : BaseQuickAdapter<ResultServer, BaseViewHolder>(R.layout.server_list_item, data) {

    override fun convert(helper: BaseViewHolder, item: ResultServer) {
        helper.setText(R.id.tv_server_name, item.name)
    }
}
