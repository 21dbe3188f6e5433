/*
 * Binds each saved search's keyword and registers its close icon for child clicks, leaving removal
 * to whoever listens on the adapter.
 */
package com.belvenor.lightgame.home.search

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.belvenor.lightgame.R
import com.belvenor.lightgame.bean.SearchHistoryBean

/** 搜索历史: the keyword and a close button (child click). */
class SearchHistoryAdapter(data: List<SearchHistoryBean>) : BaseQuickAdapter<SearchHistoryBean, BaseViewHolder>(R.layout.search_history_item, data) {

    override fun convert(helper: BaseViewHolder, item: SearchHistoryBean) {
        helper.setText(R.id.tv_history_keyword, item.keyword)
            .addOnClickListener(R.id.iv_history_close)
    }
}
