package com.belvenor.lightgame.view.decoration

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView

/** Space below each red envelope row. */
class DecorationRedEnvelopeItem : RecyclerView.ItemDecoration() {
    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        val px = (view.resources.displayMetrics.density * 10).toInt()
        outRect.set(0, 0, 0, px)
    }
}
