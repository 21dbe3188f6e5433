package com.belvenor.lightgame.view.decoration

import android.content.res.Resources
import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView

/** Vertical project list: a gap above every item but the first. */
class DecorationSignParticipatingTaskItem : RecyclerView.ItemDecoration() {
    private val gap = (Resources.getSystem().displayMetrics.density * 8).toInt()

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        super.getItemOffsets(outRect, view, parent, state)
        val position = parent.getChildAdapterPosition(view)
        if (position > 0) outRect.top = gap
    }
}
