// Stand-in for the txt reader library (com.bifan.txtreaderlib.main.TxtReaderView, obfuscated
// member names as the app calls them): shows a text one page at a time. A tap on the left or
// right third turns the page (past either end it tells the IPageEndListener); a tap in the middle
// goes to the ICenterAreaClickListener.
package com.bifan.txtreaderlib.main;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;

import com.bifan.txtreaderlib.a.f;
import com.bifan.txtreaderlib.bean.TxtMsg;
import com.bifan.txtreaderlib.interfaces.ICenterAreaClickListener;
import com.bifan.txtreaderlib.interfaces.IPageEndListener;

import java.util.ArrayList;
import java.util.List;

public class TxtReaderView extends View {

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private String text = "";
    private final List<String> lines = new ArrayList<>();
    private int linesPerPage = 1;
    private int page;
    private float pendingPercent = -1;
    private int backgroundColor = 0xFFFFFFFF;
    private int textColor = 0xFF4A453A;
    private int textSize = 18;
    private int textLinePadding = 8;
    private float lastTouchX = -1;
    private IPageEndListener pageEndListener;
    private ICenterAreaClickListener centerAreaClickListener;

    public TxtReaderView(Context context) {
        this(context, null);
    }

    public TxtReaderView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setClickable(true);
    }

    public int getBackgroundColor() {
        return backgroundColor;
    }

    public int getTextColor() {
        return textColor;
    }

    public int getTextSize() {
        return textSize;
    }

    /** In sp. */
    public void setTextSize(int textSize) {
        this.textSize = Math.max(textSize, n.E);
        relayout();
    }

    public int getTextLinePadding() {
        return textLinePadding;
    }

    /** In dp. */
    public void setTextLinePadding(int padding) {
        textLinePadding = Math.max(padding, n.z);
        relayout();
    }

    public void setOnPageEndListener(IPageEndListener listener) {
        pageEndListener = listener;
    }

    public void setOnCenterAreaClickListener(ICenterAreaClickListener listener) {
        centerAreaClickListener = listener;
    }

    /** Loads a text and opens its first page. */
    public void a(String text, f listener) {
        if (TextUtils.isEmpty(text)) {
            listener.a(new TxtMsg("no text to load"));
            return;
        }
        this.text = text;
        page = 0;
        pendingPercent = -1;
        relayout();
        listener.a();
    }

    /** Sets the colours of the page and of the text. */
    public void b(int backgroundColor, int textColor) {
        this.backgroundColor = backgroundColor;
        this.textColor = textColor;
        invalidate();
    }

    /** Opens the page at this reading progress (0..100). */
    public void b(float percent) {
        pendingPercent = percent;
        applyPercent();
        invalidate();
    }

    /** Redraws the current page. */
    public void v() {
        invalidate();
    }

    private int getPageCount() {
        return Math.max(1, (lines.size() + linesPerPage - 1) / linesPerPage);
    }

    private float px(int value, int unit) {
        return TypedValue.applyDimension(unit, value, getResources().getDisplayMetrics());
    }

    private float lineHeight() {
        return px(textSize, TypedValue.COMPLEX_UNIT_SP) + px(textLinePadding, TypedValue.COMPLEX_UNIT_DIP);
    }

    /** Breaks the text into lines that fit the width and pages that fit the height. */
    private void relayout() {
        lines.clear();
        int width = getWidth() - getPaddingLeft() - getPaddingRight();
        int height = getHeight() - getPaddingTop() - getPaddingBottom() - (int) lineHeight();
        if (width <= 0 || height <= 0) {
            invalidate();
            return;
        }
        paint.setTextSize(px(textSize, TypedValue.COMPLEX_UNIT_SP));
        for (String paragraph : text.split("\n", -1)) {
            int start = 0;
            float used = 0;
            for (int i = 0; i < paragraph.length(); i++) {
                float w = paint.measureText(paragraph, i, i + 1);
                if (used + w > width && i > start) {
                    lines.add(paragraph.substring(start, i));
                    start = i;
                    used = 0;
                }
                used += w;
            }
            lines.add(paragraph.substring(start));
        }
        linesPerPage = Math.max(1, (int) (height / lineHeight()));
        page = Math.min(page, getPageCount() - 1);
        applyPercent();
        invalidate();
    }

    private void applyPercent() {
        if (pendingPercent >= 0 && !lines.isEmpty()) {
            page = Math.min(getPageCount() - 1, (int) (pendingPercent / 100f * getPageCount()));
            pendingPercent = -1;
        }
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        relayout();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        canvas.drawColor(backgroundColor);
        paint.setColor(textColor);
        paint.setTextSize(px(textSize, TypedValue.COMPLEX_UNIT_SP));
        float lh = lineHeight();
        float y = getPaddingTop() + px(textSize, TypedValue.COMPLEX_UNIT_SP);
        int from = page * linesPerPage;
        for (int i = from; i < Math.min(lines.size(), from + linesPerPage); i++) {
            canvas.drawText(lines.get(i), getPaddingLeft(), y, paint);
            y += lh;
        }
        StringBuilder footer = new StringBuilder();
        if (n.get(getContext(), n.SHOW_PAGE_COUNT)) {
            footer.append(page + 1).append('/').append(getPageCount()).append("  ");
        }
        if (n.get(getContext(), n.SHOW_PERCENT)) {
            footer.append((page + 1) * 100 / getPageCount()).append('%');
        }
        paint.setTextSize(px(12, TypedValue.COMPLEX_UNIT_SP));
        canvas.drawText(footer.toString(), getPaddingLeft(), getHeight() - getPaddingBottom() - px(4, TypedValue.COMPLEX_UNIT_DIP), paint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN || event.getAction() == MotionEvent.ACTION_UP) {
            lastTouchX = event.getX();
        }
        return super.onTouchEvent(event);
    }

    /** A click without a touch position counts as a tap in the middle. */
    @Override
    public boolean performClick() {
        super.performClick();
        float percent = lastTouchX < 0 || getWidth() == 0 ? 0.5f : lastTouchX / getWidth();
        lastTouchX = -1;
        if (percent > 1 / 3f && percent < 2 / 3f) {
            if (centerAreaClickListener != null) {
                centerAreaClickListener.onCenterClick(percent);
            }
            return true;
        }
        if (centerAreaClickListener != null && centerAreaClickListener.onOutSideCenterClick(percent)) {
            return true;
        }
        if (percent <= 1 / 3f) {
            if (page > 0) {
                page--;
                invalidate();
            } else if (pageEndListener != null) {
                pageEndListener.onPreChapter();
            }
        } else {
            if (page < getPageCount() - 1) {
                page++;
                invalidate();
            } else if (pageEndListener != null) {
                pageEndListener.onNextChapter();
            }
        }
        return true;
    }
}
