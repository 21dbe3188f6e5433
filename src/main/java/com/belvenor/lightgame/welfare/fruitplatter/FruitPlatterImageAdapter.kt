/*
 * Loads each fruit picture into its cell through GlideUtils, with small loading and error
 * placeholders, then covers the cell through bindScratchCell with the shared resetting flag. A
 * finished erase reaches the listener with this adapter and the position. Because the number
 * grid's listener has the same shape, one listener can serve both grids.
 */
package com.belvenor.lightgame.welfare.fruitplatter

import android.widget.ImageView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.belvenor.lightgame.R
import com.belvenor.lightgame.bean.result.ResultFruitPlatter
import com.belvenor.lightgame.utils.GlideUtils
import com.belvenor.lightgame.welfare.bindScratchCell

/** The 3x3 fruit picture grid of the fruit platter card. */
class FruitPlatterImageAdapter(data: List<ResultFruitPlatter.Data.Part1Result.Icon>) :
    BaseQuickAdapter<ResultFruitPlatter.Data.Part1Result.Icon, BaseViewHolder>(R.layout.fruit_platter_image_item, data) {

    interface OnEraseStatusListener {
        /**
         * The adapter argument tells the listener which grid the cell belongs to.
         */
        fun onEraseCompleted(adapter: BaseQuickAdapter<*, *>, position: Int)
    }

    private var listener: OnEraseStatusListener? = null
    private var resetting = false

    fun setEraseStatusListener(listener: OnEraseStatusListener) {
        this.listener = listener
    }

    fun setEraseEnabled(resetting: Boolean) {
        this.resetting = resetting
        // Only true rebinds every cell; false only stores the flag for later bindings.
        if (resetting) notifyDataSetChanged()
    }

    override fun convert(helper: BaseViewHolder, item: ResultFruitPlatter.Data.Part1Result.Icon) {
        GlideUtils.showWithPlaceholderAndError(mContext, item.image_url, R.drawable.ic_placeholder_loading_small,
            R.drawable.ic_placeholder_error_small, helper.getView<ImageView>(R.id.iv_fruit_platter_fruit))
        // Passing this lets the listener compare the adapter against the two grids.
        bindScratchCell(helper, R.id.sv_fruit_platter_fruit, resetting) { listener?.onEraseCompleted(this, it) }
    }
}
