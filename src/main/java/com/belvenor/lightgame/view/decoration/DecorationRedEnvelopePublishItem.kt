package com.belvenor.lightgame.view.decoration

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.belvenor.lightgame.R
import com.belvenor.lightgame.utils.JsonUtils

/** Even gaps around the thunder numbers of the 5-column grid. */
class DecorationRedEnvelopePublishItem : RecyclerView.ItemDecoration() {
    private val gap = JsonUtils.dimenToPx(R.dimen.dimen_4dp).toInt()

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        outRect.set(gap, gap, gap, gap)
    }
}
