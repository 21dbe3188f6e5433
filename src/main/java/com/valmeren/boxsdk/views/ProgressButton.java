/*
 * Draws a progress bar behind a text view's own text. onDraw paints the track across the whole
 * view, then the fill over its left part, and only then calls super so the text lands on top.
 * setProgress clamps to 0–100 and invalidates to trigger that redraw.
 */
package com.valmeren.boxsdk.views;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

/**
 * A button whose left part, progress percent of its width, is filled orange under its text.
 */
public class ProgressButton extends AppCompatTextView {
    public int progress;
    public final Paint trackPaint = new Paint();
    public final Paint progressPaint = new Paint();

    public ProgressButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        trackPaint.setColor(Color.parseColor("#FFD9C4"));
        progressPaint.setColor(Color.parseColor("#FF8239"));
    }

    public void setProgress(int progress) {
        this.progress = Math.max(0, Math.min(100, progress));
        invalidate();
    }

    public void resetState() {
        setProgress(0);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        canvas.drawRect(0, 0, getWidth(), getHeight(), trackPaint);
        // Float division keeps partial pixels: at width 300 and progress 33 the fill ends at x =
        // 99.0.
        canvas.drawRect(0, 0, getWidth() * progress / 100f, getHeight(), progressPaint);
        super.onDraw(canvas);
    }
}
