package com.belvenor.lightgame.view.decoration

import android.content.res.Resources
import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView

/** Three-column coin grid: even inner gaps, a gap above the rows after the first. */
class DecorationScratchDetailItem : RecyclerView.ItemDecoration() {
    private val gap = (Resources.getSystem().displayMetrics.density * 6).toInt()

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        super.getItemOffsets(outRect, view, parent, state)
        val position = parent.getChildAdapterPosition(view)
        when (position % 3) {
            0 -> outRect.right = gap * 2 / 3
            1 -> { outRect.left = gap / 3; outRect.right = gap / 3 }
            2 -> outRect.left = gap * 2 / 3
        }
        if (position >= 3) outRect.top = gap
    }
}
