package com.belvenor.lightgame.view.decoration

import android.content.res.Resources
import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView

/** Staggered three-column card grid: a small gap on every side. */
class DecorationLotteryDetailItem : RecyclerView.ItemDecoration() {
    private val gap = (Resources.getSystem().displayMetrics.density * 3).toInt()

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        super.getItemOffsets(outRect, view, parent, state)
        outRect.set(gap, gap, gap, gap)
    }
}
