/*
 * A process-wide bus: register adds an object once, and post walks every registered object's
 * methods, calling each one marked with YLSubscribe whose single parameter type accepts the event.
 * MAIN-mode methods posted from another thread are queued on the main looper; the rest run on the
 * posting thread. The subscriber list is copy-on-write, so registering or unregistering during a
 * post does not disturb the loop in progress.
 */
package com.draralio.sdk.common.event;

import android.os.Handler;
import android.os.Looper;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/** In-process event bus of the library: @YLSubscribe methods of registered objects get the events. */
public class YLEventEngine {
    private static final YLEventEngine DEFAULT = new YLEventEngine();
    private final List<Object> subscribers = new CopyOnWriteArrayList<>();
    private final Handler main = new Handler(Looper.getMainLooper());

    public static YLEventEngine getDefault() {
        return DEFAULT;
    }

    public void register(Object subscriber) {
        if (!subscribers.contains(subscriber)) subscribers.add(subscriber);
    }

    public void unregister(Object subscriber) {
        subscribers.remove(subscriber);
    }

    public void post(Object event) {
        for (Object s : subscribers) {
            // getMethods returns public methods only, inherited ones included, so a non-public
            // subscriber method is never found.
            for (Method m : s.getClass().getMethods()) {
                YLSubscribe sub = m.getAnnotation(YLSubscribe.class);
                if (sub == null || m.getParameterTypes().length != 1 || !m.getParameterTypes()[0].isInstance(event)) continue;
                if (sub.threadMode() == ThreadMode.MAIN && Looper.myLooper() != Looper.getMainLooper()) {
                    main.post(() -> invoke(s, m, event));
                } else {
                    invoke(s, m, event);
                }
            }
        }
    }

    private void invoke(Object s, Method m, Object event) {
        try {
            m.setAccessible(true);
            m.invoke(s, event);
        } catch (IllegalAccessException | InvocationTargetException e) {
            throw new IllegalStateException(m + " failed", e);
        }
    }
}
