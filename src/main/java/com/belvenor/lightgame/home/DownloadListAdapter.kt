/*
 * Fills each row of a download-and-play list from ResultChallengeList.Data using the
 * earn_download_item layout. convert forwards each row to bindDownloadItem, which hides the
 * divider on every third row and loads the game icon with placeholders. It also shows the game
 * name, the play count inside a formatted string and the money text unchanged.
 */
package com.belvenor.lightgame.home

import android.widget.ImageView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.belvenor.lightgame.R
import com.belvenor.lightgame.bean.result.ResultChallengeList
import com.belvenor.lightgame.utils.JsonUtils
import com.belvenor.lightgame.utils.GlideUtils

class DownloadListAdapter(data: List<ResultChallengeList.Data>) :
    BaseQuickAdapter<ResultChallengeList.Data, BaseViewHolder>(
        R.layout.earn_download_item,
        data
    ) {
    override fun convert(helper: BaseViewHolder?, item: ResultChallengeList.Data) {
        bindDownloadItem(helper!!,item)
    }
    /**
     * 赚取-下载试玩
     */
    protected fun bindDownloadItem(helper: BaseViewHolder,item: ResultChallengeList.Data) {
        // Rows at positions 2, 5, 8 and so on give a remainder of 2 and hide their divider.
        // Position 4 gives 1 and keeps its divider.
        if (helper.adapterPosition % 3 == 3 - 1) {
            helper.setGone(R.id.v_earn_download_line, false)
        } else {
            helper.setGone(R.id.v_earn_download_line, true)
        }

        GlideUtils.showWithPlaceholderAndError(mContext, item.game.icon_url, R.drawable.ic_placeholder_loading_small, R.drawable.ic_placeholder_error_small,
            helper.getView<ImageView>(R.id.iv_earn_download_avatar))
        helper.setText(R.id.tv_earn_download_name, item.game.name)
            .setText(R.id.tv_earn_download_play_num, String.format(JsonUtils.getString(R.string.people_played_num_format), item.game.play_count_text))
            .setText(R.id.tv_earn_download_yuan, item.money_text)
    }
}
