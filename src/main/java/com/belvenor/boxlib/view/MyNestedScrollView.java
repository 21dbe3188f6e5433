/*
 * Passes each scroll change to a single listener with the new x and y offsets and drops the old
 * ones. Setting a listener replaces the previous one, and null turns reporting off.
 */
package com.belvenor.boxlib.view;

import android.content.Context;
import android.util.AttributeSet;

import androidx.core.widget.NestedScrollView;

/**
 * A NestedScrollView that reports each scroll position to one listener.
 */
public class MyNestedScrollView extends NestedScrollView {

    public interface OnScrollListener {
        void onScrollChange(NestedScrollView view, int scrollX, int scrollY);
    }

    private OnScrollListener onScrollListener;

    public MyNestedScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnScrollListener(OnScrollListener listener) {
        onScrollListener = listener;
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        // The super call runs first, so NestedScrollView finishes its own handling before the
        // listener sees the position.
        super.onScrollChanged(l, t, oldl, oldt);
        if (onScrollListener != null) {
            onScrollListener.onScrollChange(this, l, t);
        }
    }
}
