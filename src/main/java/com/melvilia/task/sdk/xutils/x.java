package com.melvilia.task.sdk.xutils;

import android.content.Context;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/** Entry of the task SDK's HTTP part: its background task runner and the application context. */
public class x {
    private static final Tasks TASKS = new Tasks();

    public static Tasks c() {
        return TASKS;
    }

    /** The running application (null outside an app process). */
    public static Context app() {
        try {
            return (Context) Class.forName("android.app.ActivityThread").getMethod("currentApplication").invoke(null);
        } catch (Exception e) {
            return null;
        }
    }

    public static final class Tasks {
        private final ExecutorService pool = Executors.newFixedThreadPool(3);

        /** Runs the task on a background thread. */
        public void c(Runnable task) {
            pool.execute(task);
        }
    }
}
