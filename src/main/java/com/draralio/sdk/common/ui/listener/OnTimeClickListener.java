package com.draralio.sdk.common.ui.listener;

import android.os.SystemClock;
import android.view.View;

/** A click listener that ignores clicks within interval ms of the last one it passed on. */
public abstract class OnTimeClickListener implements View.OnClickListener {
    private final long interval;
    private long last = -1;

    public OnTimeClickListener(long interval) {
        this.interval = interval;
    }

    public abstract void onTimeClick(View v);

    @Override
    public void onClick(View v) {
        long now = SystemClock.uptimeMillis();
        if (last >= 0 && now - last < interval) return;
        last = now;
        onTimeClick(v);
    }
}
