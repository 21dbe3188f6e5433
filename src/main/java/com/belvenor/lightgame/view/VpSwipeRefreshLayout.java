/*
 * Lets a horizontally scrolling child keep a gesture instead of the pull-to-refresh parent taking
 * it. Each gesture is judged from its down point, and once horizontal motion wins, interception
 * stays off until the gesture ends.
 */
package com.belvenor.lightgame.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewConfiguration;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

public class VpSwipeRefreshLayout extends SwipeRefreshLayout {

    public VpSwipeRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    private float touchDownY;
    private float touchDownX;
    private final int touchSlop;
    private boolean isDragging;

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getAction()){
            case MotionEvent.ACTION_DOWN:
                touchDownY = ev.getY();
                touchDownX = ev.getX();
                isDragging = false;
                break;
            case MotionEvent.ACTION_MOVE:
                // Once the gesture is marked, each later move in it skips the parent's
                // interception logic.
                if (isDragging){
                    return false;
                }
                float curY = ev.getY();
                float curX = ev.getX();
                float diffX = Math.abs(curX - touchDownX);
                float diffY = Math.abs(curY - touchDownY);
                // Horizontal motion wins only when it passes the system touch slop and is larger
                // than the vertical move, for example slop 8 with dx 20 and dy 5. Returning false
                // leaves the events with the child.
                if (diffX > touchSlop && diffX > diffY){
                    isDragging = true;
                    return false;
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                isDragging = false;
                break;

        }
        return super.onInterceptTouchEvent(ev);
    }
}
