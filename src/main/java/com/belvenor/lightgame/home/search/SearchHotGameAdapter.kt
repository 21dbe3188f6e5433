/*
 * Binds each hot game's icon url through GlideUtils with small placeholder drawables, and sets its
 * name.
 */
package com.belvenor.lightgame.home.search

import android.widget.ImageView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.belvenor.lightgame.R
import com.belvenor.lightgame.bean.result.ResultSearchHotGame
import com.belvenor.lightgame.utils.GlideUtils

/** 热门游戏: icon and name. */
class SearchHotGameAdapter(data: List<ResultSearchHotGame.Data>) :
    BaseQuickAdapter<ResultSearchHotGame.Data, BaseViewHolder>(R.layout.search_hot_game_item, data) {

    /**
     * The image load and the name do not depend on each other, and each bind replaces both on a
     * recycled cell.
     */
    override fun convert(helper: BaseViewHolder, item: ResultSearchHotGame.Data) {
        GlideUtils.showWithPlaceholderAndError(mContext, item.icon_url, R.drawable.ic_placeholder_loading_small,
            R.drawable.ic_placeholder_error_small, helper.getView<ImageView>(R.id.iv_search_hot_game_icon))
        helper.setText(R.id.tv_search_hot_game_name, item.name)
    }
}
