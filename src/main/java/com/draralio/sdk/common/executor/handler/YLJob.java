package com.draralio.sdk.common.executor.handler;

import android.os.Handler;

/** A scheduled task; cancel stops it (and its repeats). */
public class YLJob {
    final Handler handler;
    final Runnable runnable;
    volatile boolean cancelled;

    YLJob(Handler handler, Runnable runnable) {
        this.handler = handler;
        this.runnable = runnable;
    }

    public void cancel() {
        cancelled = true;
        handler.removeCallbacks(runnable);
    }
}
