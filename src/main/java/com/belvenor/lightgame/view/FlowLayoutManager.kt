package com.belvenor.lightgame.view

import android.content.Context
import androidx.recyclerview.widget.RecyclerView

/**
 * Lays children out left to right and wraps to a new row when one does not fit, like chips.
 * isAutoMeasure: the RecyclerView takes the height of the rows.
 */
class FlowLayoutManager(private val context: Context, private val isAutoMeasure: Boolean) : RecyclerView.LayoutManager() {

    override fun generateDefaultLayoutParams() =
        RecyclerView.LayoutParams(RecyclerView.LayoutParams.WRAP_CONTENT, RecyclerView.LayoutParams.WRAP_CONTENT)

    override fun isAutoMeasureEnabled() = isAutoMeasure

    override fun onLayoutChildren(recycler: RecyclerView.Recycler, state: RecyclerView.State) {
        detachAndScrapAttachedViews(recycler)
        val gap = (context.resources.displayMetrics.density * 8).toInt()
        var x = paddingLeft
        var y = paddingTop
        var rowHeight = 0
        for (i in 0 until itemCount) {
            val child = recycler.getViewForPosition(i)
            addView(child)
            measureChildWithMargins(child, 0, 0)
            val w = getDecoratedMeasuredWidth(child)
            val h = getDecoratedMeasuredHeight(child)
            if (x + w > width - paddingRight && x > paddingLeft) {
                x = paddingLeft
                y += rowHeight + gap
                rowHeight = 0
            }
            layoutDecorated(child, x, y, x + w, y + h)
            x += w + gap
            rowHeight = maxOf(rowHeight, h)
        }
    }
}
