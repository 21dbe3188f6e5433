package com.belvenor.lightgame.view.decoration

import android.content.res.Resources
import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView

/** Horizontal screenshots: a gap after every item but the last. */
class DecorationDownloadDetailImageItem : RecyclerView.ItemDecoration() {
    private val gap = (Resources.getSystem().displayMetrics.density * 8).toInt()

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        super.getItemOffsets(outRect, view, parent, state)
        val position = parent.getChildAdapterPosition(view)
        if (position < state.itemCount - 1) outRect.right = gap
    }
}
