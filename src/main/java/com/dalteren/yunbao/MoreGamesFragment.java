package com.dalteren.yunbao;

import android.graphics.Rect;
import android.view.MotionEvent;
import android.view.View;

/**
 * Touches on the dimmed area around an open plug-in page: a press outside the page closes it.
 * Every touch is taken, so the screen below does not get it while the page is open.
 */
public class MoreGamesFragment implements View.OnTouchListener {
    public final PluginWebViewController controller;

    public MoreGamesFragment(PluginWebViewController controller) {
        this.controller = controller;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN && controller.containerLayout != null) {
            Rect page = new Rect();
            controller.containerLayout.getHitRect(page);
            if (!page.contains((int) event.getX(), (int) event.getY())) {
                controller.close(PluginWebViewController.defaultCloseMode);
            }
        }
        return true;
    }
}
