package com.belvenor.lightgame.view.decoration

import android.content.res.Resources
import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView

/** Two-column grid: half a gap on the inner side of each column, a gap above the rows after the first. */
class DecorationSignTaskItem : RecyclerView.ItemDecoration() {
    private val gap = (Resources.getSystem().displayMetrics.density * 8).toInt()

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        super.getItemOffsets(outRect, view, parent, state)
        val position = parent.getChildAdapterPosition(view)
        if (position % 2 == 0) outRect.right = gap / 2 else outRect.left = gap / 2
        if (position >= 2) outRect.top = gap
    }
}
