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
 * A scratch layer over what lies beneath: a finger wipes the grey coating away. The listener hears
 * the wiped percentage while scratching and, once, that the layer is gone (all wiped or clear()).
 * reset() puts the coating back for the next card.
 */
class ScratchView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : View(context, attrs) {

    private val coatPaint = Paint().apply { color = Color.parseColor("#B8B8B8") }
    private val erasePaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        xfermode = PorterDuffXfermode(PorterDuff.Mode.CLEAR)
        style = Paint.Style.STROKE
        strokeCap = Paint.Cap.ROUND
        strokeJoin = Paint.Join.ROUND
        strokeWidth = 40 * resources.displayMetrics.density
    }
    private val path = Path()
    private var layer: Bitmap? = null
    private var layerCanvas: Canvas? = null
    private var completed = false
    private var listener: EraseStatusListener? = null

    fun setEraseStatusListener(listener: EraseStatusListener) {
        this.listener = listener
    }

    fun isComplete() = completed

    /** Wipes the whole coating and reports completion. */
    fun clear() {
        layer?.eraseColor(Color.TRANSPARENT)
        invalidate()
        complete()
    }

    /** Puts the coating back. */
    fun reset() {
        completed = false
        path.reset()
        layer?.eraseColor(coatPaint.color)
        invalidate()
    }

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        if (w > 0 && h > 0) {
            layer = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888).also {
                layerCanvas = Canvas(it)
                it.eraseColor(if (completed) Color.TRANSPARENT else coatPaint.color)
            }
        }
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        layer?.let { canvas.drawBitmap(it, 0f, 0f, null) }
    }

    @SuppressLint("ClickableViewAccessibility")
    override fun onTouchEvent(event: MotionEvent): Boolean {
        if (completed) return false
        when (event.action) {
            MotionEvent.ACTION_DOWN -> path.moveTo(event.x, event.y)
            MotionEvent.ACTION_MOVE -> {
                path.lineTo(event.x, event.y)
                layerCanvas?.drawPath(path, erasePaint)
                invalidate()
            }
            MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> {
                path.reset()
                val percent = wipedPercent()
                listener?.onProgress(percent)
                if (percent >= 100) complete()
            }
        }
        return true
    }

    private fun complete() {
        if (!completed) {
            completed = true
            listener?.onCompleted(this)
        }
    }

    /** Share of transparent pixels, sampled on a grid. */
    private fun wipedPercent(): Int {
        val bitmap = layer ?: return 0
        val step = maxOf(1, minOf(bitmap.width, bitmap.height) / 20)
        var total = 0
        var wiped = 0
        var x = 0
        while (x < bitmap.width) {
            var y = 0
            while (y < bitmap.height) {
                total++
                if (Color.alpha(bitmap.getPixel(x, y)) == 0) wiped++
                y += step
            }
            x += step
        }
        return if (total == 0) 0 else wiped * 100 / total
    }

    interface EraseStatusListener {
        fun onProgress(percent: Int)
        fun onCompleted(view: View?)
    }
}
