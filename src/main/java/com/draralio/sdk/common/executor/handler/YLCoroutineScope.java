/*
 * Schedules delayed and repeating tasks on a single main-looper Handler, returning a YLJob that
 * wraps the posted runnable so its cancel can remove it.
 */
package com.draralio.sdk.common.executor.handler;

import android.os.Handler;
import android.os.Looper;

import com.draralio.sdk.common.executor.Dispatcher;

import java.util.concurrent.Callable;

public class YLCoroutineScope {
    public static final YLCoroutineScope instance = new YLCoroutineScope();
    private final Handler main = new Handler(Looper.getMainLooper());

    /** Runs the task every interval ms, first after one interval. */
    public YLJob executeTime(Dispatcher dispatcher, Runnable task, long interval) {
        // The one-slot array lets the runnable, built before the job, read the job's cancelled
        // flag once the job is stored.
        YLJob[] job = new YLJob[1];
        Runnable repeat = new Runnable() {
            @Override
            public void run() {
                if (job[0].cancelled) return;
                task.run();
                // Reposts the same runnable, so removeCallbacks in YLJob.cancel still finds the
                // pending repeat; e.g. interval 1000 runs the task at 1s, 2s, 3s and on.
                main.postDelayed(this, interval);
            }
        };
        job[0] = new YLJob(main, repeat);
        main.postDelayed(repeat, interval);
        return job[0];
    }

    /** Runs the task once after delay ms. */
    public YLJob executeDelay(Dispatcher dispatcher, Callable<?> task, long delay) {
        YLJob[] job = new YLJob[1];
        Runnable once = () -> {
            if (job[0].cancelled) return;
            try {
                task.call();
            } catch (Exception e) {
                throw new IllegalStateException(e);
            }
        };
        job[0] = new YLJob(main, once);
        main.postDelayed(once, delay);
        return job[0];
    }
}
