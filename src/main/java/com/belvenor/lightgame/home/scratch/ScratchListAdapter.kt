/*
 * Binds a mixed list: rows of item type 0 show a card's title and award money, and rows of type 1
 * render a native ad into their ATNativeAdView. The activity and the ad are set from outside after
 * construction, and the ad row renders only once setNativeAd has been called.
 */
package com.belvenor.lightgame.home.scratch

import android.app.Activity
import com.anythink.nativead.api.ATNativeAdView
import com.anythink.nativead.api.NativeAd
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.belvenor.lightgame.R
import com.belvenor.lightgame.bean.result.ResultScratchCard
import com.belvenor.lightgame.utils.JsonUtils
import com.belvenor.lightgame.view.NativeAdView

/** 刮刮卡列表: card rows (type 0) and one native ad row (type 1). */
class ScratchListAdapter(data: List<ResultScratchCard>) : BaseMultiItemQuickAdapter<ResultScratchCard, BaseViewHolder>(data) {

    private var activity: Activity? = null
    private var nativeAd: NativeAd? = null

    /**
     * These two values must match the item type that each ResultScratchCard reports.
     */
    init {
        addItemType(0, R.layout.scratch_list_item)
        addItemType(1, R.layout.scratch_list_ad_item)
    }

    fun setActivity(activity: Activity) {
        this.activity = activity
    }

    fun setNativeAd(nativeAd: NativeAd) {
        this.nativeAd = nativeAd
    }

    override fun convert(helper: BaseViewHolder, item: ResultScratchCard) {
        if (helper.itemViewType == 1) {
            val adView = helper.getView<ATNativeAdView>(R.id.ad_scratch_list)
            nativeAd?.renderAdView(adView, NativeAdView(activity))
            nativeAd?.prepare(adView)
        } else {
            // award_money is passed unchanged into yuan_format.
            helper.setText(R.id.tv_scratch_list_title, item.title)
                .setText(R.id.tv_scratch_list_money, String.format(JsonUtils.getString(R.string.yuan_format), item.award_money))
        }
    }
}
