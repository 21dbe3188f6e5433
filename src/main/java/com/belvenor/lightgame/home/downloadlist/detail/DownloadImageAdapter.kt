/*
 * Binds each screenshot by loading its url into the cell's image through GlideUtils, with
 * mid-sized loading and error drawables.
 */
package com.belvenor.lightgame.home.downloadlist.detail

import android.widget.ImageView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.belvenor.lightgame.R
import com.belvenor.lightgame.bean.result.ResultActivityDetail
import com.belvenor.lightgame.utils.GlideUtils

/** 游戏截图 (horizontal). */
class DownloadImageAdapter(data: List<ResultActivityDetail.Data.ScreenShot>) :
    BaseQuickAdapter<ResultActivityDetail.Data.ScreenShot, BaseViewHolder>(R.layout.download_image_item, data) {

    /**
     * Each bind passes the url, both drawables and the cell's ImageView in one call; nothing else
     * in the row is set.
     */
    override fun convert(helper: BaseViewHolder, item: ResultActivityDetail.Data.ScreenShot) {
        GlideUtils.showWithPlaceholderAndError(mContext, item.url, R.drawable.ic_placeholder_loading_mid,
            R.drawable.ic_placeholder_error_mid, helper.getView<ImageView>(R.id.iv_download_image))
    }
}
