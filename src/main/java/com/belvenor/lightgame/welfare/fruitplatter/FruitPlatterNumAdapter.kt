/*
 * Shows each number of the fruit platter's number grid as text and covers it through
 * bindScratchCell with the shared resetting flag. Erase events carry this adapter and the
 * position, the same shape the image grid uses, so a single listener can tell the two grids apart.
 */
package com.belvenor.lightgame.welfare.fruitplatter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.belvenor.lightgame.R
import com.belvenor.lightgame.bean.result.ResultFruitPlatter
import com.belvenor.lightgame.welfare.bindScratchCell

/** The 3x3 number grid of the fruit platter card. */
class FruitPlatterNumAdapter(data: List<ResultFruitPlatter.Data.Part0Result.Icon>) :
    BaseQuickAdapter<ResultFruitPlatter.Data.Part0Result.Icon, BaseViewHolder>(R.layout.fruit_platter_num_item, data) {

    interface OnEraseStatusListener {
        fun onEraseCompleted(adapter: BaseQuickAdapter<*, *>, position: Int)
    }

    private var listener: OnEraseStatusListener? = null
    private var resetting = false

    fun setEraseStatusListener(listener: OnEraseStatusListener) {
        this.listener = listener
    }

    fun setEraseEnabled(resetting: Boolean) {
        this.resetting = resetting
        // Only true rebinds all cells; false only stores the flag.
        if (resetting) notifyDataSetChanged()
    }

    override fun convert(helper: BaseViewHolder, item: ResultFruitPlatter.Data.Part0Result.Icon) {
        helper.setText(R.id.tv_fruit_platter_num, item.number.toString())
        bindScratchCell(helper, R.id.sv_fruit_platter_num, resetting) { listener?.onEraseCompleted(this, it) }
    }
}
