/*
 * Sends all of its touch events to a GestureDetector; a double tap calls the ad listener's onClick
 * with this view, but only when a listener is set and it holds an ad entity.
 */
package com.draralio.sdk.uibase.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

import com.draralio.sdk.ylad.engine.AdActionListener;

/** A transparent layer over an ad card: a double tap is passed on as a click of this view (a like). */
public class LikeView extends View {
    private AdActionListener listener;
    private final GestureDetector detector;

    public LikeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        detector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDown(MotionEvent e) {
                // Returning true makes onTouchEvent claim ACTION_DOWN, so the view keeps receiving
                // the later events a double tap needs.
                return true;
            }

            @Override
            public boolean onDoubleTap(MotionEvent e) {
                if (listener != null && listener.getAdEntity() != null) listener.onClick(LikeView.this);
                return true;
            }
        });
    }

    public void setOnGestureListener(AdActionListener listener) {
        this.listener = listener;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        return detector.onTouchEvent(event);
    }
}
