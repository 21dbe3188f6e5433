/*
 * Takes its height from its page views when the parent does not fix it, and can ignore touches so
 * that swiping stops. Turning scrolling off blocks only touch; setCurrentItem still changes pages.
 */
package com.belvenor.boxlib.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import androidx.viewpager.widget.ViewPager;

/**
 * A ViewPager inside a scroll view: it takes the height of its tallest page, and swiping can be
 * turned off (setCanScroll(false)).
 */
public class SelfHeightViewPager extends ViewPager {
    private boolean canScroll = true;

    public SelfHeightViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setCanScroll(boolean canScroll) {
        this.canScroll = canScroll;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // An EXACTLY height spec is left as given; only an AT_MOST or UNSPECIFIED height is
        // replaced.
        if (MeasureSpec.getMode(heightMeasureSpec) != MeasureSpec.EXACTLY) {
            int height = 0;
            for (int i = 0; i < getChildCount(); i++) {
                View child = getChildAt(i);
                // Each child is measured with an unbounded height to get its natural size, and
                // only the pages the ViewPager currently holds count. Example: pages 300 and 450
                // px tall make the pager 450 px; with no children the height is 0.
                child.measure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
                height = Math.max(height, child.getMeasuredHeight());
            }
            heightMeasureSpec = MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY);
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // When canScroll is false, both methods return false, so the pager neither takes the
        // gesture from its pages nor reacts to a swipe.
        return canScroll && super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        return canScroll && super.onTouchEvent(ev);
    }
}
