package com.belvenor.lightgame.view

import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import android.view.Gravity
import android.widget.TextView
import android.widget.ViewFlipper

/** One-line notice board: shows the messages one after another, flipping every few seconds. */
class MarqueeView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : ViewFlipper(context, attrs) {

    fun startWithList(messages: List<String>) {
        stopFlipping()
        removeAllViews()
        for (message in messages) {
            addView(TextView(context).apply {
                text = message
                setTextColor(Color.parseColor("#333333"))
                gravity = Gravity.CENTER_VERTICAL
                setSingleLine()
            })
        }
        flipInterval = 3000
        if (messages.size > 1) startFlipping()
    }
}
