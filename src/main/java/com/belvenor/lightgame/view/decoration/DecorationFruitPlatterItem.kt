package com.belvenor.lightgame.view.decoration

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView

/** Gaps around the cells of a 3x3 fruit grid. */
class DecorationFruitPlatterItem : RecyclerView.ItemDecoration() {
    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        val px = (view.resources.displayMetrics.density * 3).toInt()
        outRect.set(px, px, px, px)
    }
}
