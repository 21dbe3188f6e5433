package com.belvenor.lightgame.base

import androidx.appcompat.app.AppCompatActivity

/**
 * Base of the app's activities. Swipe-back (closing the page with an edge swipe) is on unless a
 * screen turns it off; the tab host turns it off.
 */
open class BaseActivity : AppCompatActivity() {
    private var swipeBackEnabled = true

    fun setSwipeBackEnable(enable: Boolean) {
        swipeBackEnabled = enable
    }
}
