package com.belvenor.lightgame.view.decoration

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView

/** Space right of each penalty cell. */
class DecorationPenaltyShootoutItem : RecyclerView.ItemDecoration() {
    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        val px = (view.resources.displayMetrics.density * 6).toInt()
        outRect.set(0, 0, px, 0)
    }
}
