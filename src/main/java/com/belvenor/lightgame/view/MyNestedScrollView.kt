package com.belvenor.lightgame.view

import android.content.Context
import android.util.AttributeSet
import androidx.core.widget.NestedScrollView

/**
 * A NestedScrollView that tells one listener each new scroll offset.
 */
class MyNestedScrollView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : NestedScrollView(context, attrs) {

    fun interface ScrollListener {
        fun onScroll(view: NestedScrollView, x: Int, y: Int)
    }

    private var listener: ScrollListener? = null

    fun setOnScrollListener(listener: ScrollListener) {
        this.listener = listener
    }

    override fun onScrollChanged(l: Int, t: Int, oldl: Int, oldt: Int) {
        super.onScrollChanged(l, t, oldl, oldt)
        listener?.onScroll(this, l, t)
    }
}
