package com.belvenor.lightgame.view

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Path
import android.graphics.PorterDuff
import android.graphics.PorterDuffXfermode
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View

/**
 * A grey layer over the views beneath it, erased by touch. The listener hears the erased share in
 * percent while the finger moves and once when the layer is gone (clear()).
 */
class ScratchView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : View(context, attrs) {

    interface EraseStatusListener {
        fun onProgress(percent: Int)
        fun onCompleted(view: View?)
    }

    private var listener: EraseStatusListener? = null
    private var mask: Bitmap? = null
    private var maskCanvas: Canvas? = null
    private val path = Path()
    private var cleared = false
    private val erasePaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        style = Paint.Style.STROKE
        strokeWidth = 60f
        strokeCap = Paint.Cap.ROUND
        xfermode = PorterDuffXfermode(PorterDuff.Mode.CLEAR)
    }

    fun setEraseStatusListener(listener: EraseStatusListener?) {
        this.listener = listener
    }

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        if (w > 0 && h > 0) reset()
    }

    /** Puts the whole layer back. */
    fun reset() {
        cleared = false
        path.reset()
        if (width > 0 && height > 0) {
            mask = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888).also {
                maskCanvas = Canvas(it)
                it.eraseColor(Color.parseColor("#B8B8B8"))
            }
        }
        visibility = VISIBLE
        invalidate()
    }

    /** Takes the rest of the layer away and reports completion once. */
    fun clear() {
        if (cleared) return
        cleared = true
        mask?.eraseColor(Color.TRANSPARENT)
        invalidate()
        listener?.onCompleted(this)
    }

    override fun onDraw(canvas: Canvas) {
        mask?.let { canvas.drawBitmap(it, 0f, 0f, null) }
    }

    @SuppressLint("ClickableViewAccessibility")
    override fun onTouchEvent(event: MotionEvent): Boolean {
        if (cleared || mask == null) return false
        when (event.action) {
            MotionEvent.ACTION_DOWN -> path.moveTo(event.x, event.y)
            MotionEvent.ACTION_MOVE -> {
                path.lineTo(event.x, event.y)
                maskCanvas?.drawPath(path, erasePaint)
                invalidate()
                listener?.onProgress(erasedPercent())
            }
            MotionEvent.ACTION_UP -> path.reset()
        }
        return true
    }

    private fun erasedPercent(): Int {
        val m = mask ?: return 0
        var clear = 0
        var total = 0
        val step = 8
        for (x in 0 until m.width step step) for (y in 0 until m.height step step) {
            total++
            if (Color.alpha(m.getPixel(x, y)) == 0) clear++
        }
        return if (total == 0) 0 else clear * 100 / total
    }
}
