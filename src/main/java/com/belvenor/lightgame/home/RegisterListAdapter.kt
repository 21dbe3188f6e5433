/*
 * Binds RegisterGame items into earn_download_item rows. Each row gets an icon loaded through
 * GlideUtils with small loading and error placeholders, the game name, a formatted play-count line
 * and the money text. The divider is hidden on every third row.
 */
package com.belvenor.lightgame.home

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.belvenor.lightgame.R
import com.belvenor.lightgame.bean.result.ResultIndexActivityList
import com.belvenor.lightgame.utils.GlideUtils
import com.belvenor.lightgame.utils.JsonUtils
import android.widget.ImageView

/**
 * 通用试玩列表适配器
 */
class RegisterListAdapter(data: List<ResultIndexActivityList.Data.RegisterGame>) :
    BaseQuickAdapter<ResultIndexActivityList.Data.RegisterGame, BaseViewHolder>(R.layout.earn_download_item, data) {

    override fun convert(helper: BaseViewHolder, item: ResultIndexActivityList.Data.RegisterGame) {
        // In this BaseViewHolder, setGone(id, false) hides the view and true shows it. Positions
        // 2, 5, 8 and so on lose the divider: 5 % 3 = 2 hides it, while 4 % 3 = 1 keeps it.
        if (helper.adapterPosition%3==2) {
            helper.setGone(R.id.v_earn_download_line,false)
        }else{
            helper.setGone(R.id.v_earn_download_line,true)
        }
        val ivAvatar = helper.getView<ImageView>(R.id.iv_earn_download_avatar)
        GlideUtils.showWithPlaceholderAndError(
            mContext,
            item.icon_url,
            R.drawable.ic_placeholder_loading_small,
            R.drawable.ic_placeholder_error_small,
            ivAvatar
        )
        // The play count is inserted into the people_played_num_format string, not shown raw.
        helper.setText(R.id.tv_earn_download_name, item.name)
            .setText(R.id.tv_earn_download_play_num, String.format(
                JsonUtils.getString(R.string.people_played_num_format),item.play_count_text))
            .setText(R.id.tv_earn_download_yuan, item.money_text)
    }
}
