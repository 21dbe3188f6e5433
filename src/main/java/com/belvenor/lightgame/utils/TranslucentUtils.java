/*
 * Switches an Activity's window into or out of translucency by calling Activity methods looked up
 * by name through reflection, choosing the signature by SDK level. Each method swallows every
 * Throwable, so where those methods are missing or differ nothing happens and the caller gets no
 * signal.
 */
package com.belvenor.lightgame.utils;

import android.app.Activity;
import android.app.ActivityOptions;
import android.os.Build;

import java.lang.reflect.Method;

public class TranslucentUtils {

    public static void exitTranslucent(Activity activity) {
        try {
            Method method = Activity.class.getDeclaredMethod("convertFromTranslucent");
            method.setAccessible(true);
            method.invoke(activity);
        } catch (Throwable e) {
        }
    }

    public static void setTranslucentCompat(Activity activity) {
        // From API 21, convertToTranslucent also takes ActivityOptions, so the Lollipop path
        // passes the activity's own options along.
        if (Build.VERSION.SDK_INT >= 21) {
            setTranslucentLollipop(activity);
        } else {
            setTranslucentPreLollipop(activity);
        }
    }

    private static void setTranslucentPreLollipop(Activity activity) {
        try {
            Class<?> translucentConversionListenerClazz = null;
            Class[] declaredClasses = Activity.class.getDeclaredClasses();
            int length = declaredClasses.length;
            // Nested classes are matched by simple name. If several match, the last one wins; if
            // none does, the method lookup below fails inside the try.
            for (int i = 0; i < length; i++) {
                Class clazz = declaredClasses[i];
                if (clazz.getSimpleName().contains("TranslucentConversionListener")) {
                    translucentConversionListenerClazz = clazz;
                }
            }
            Method method = Activity.class.getDeclaredMethod("convertToTranslucent", new Class[]{translucentConversionListenerClazz});
            method.setAccessible(true);
            // With a null listener, nothing is told when the conversion finishes.
            method.invoke(activity, new Object[]{null});
        } catch (Throwable e) {
        }
    }

    private static void setTranslucentLollipop(Activity activity) {
        try {
            Method getActivityOptions = Activity.class.getDeclaredMethod("getActivityOptions");
            getActivityOptions.setAccessible(true);
            // The options are fetched before the conversion and handed back unchanged.
            Object options = getActivityOptions.invoke(activity);
            Class<?> translucentConversionListenerClazz = null;
            Class[] declaredClasses = Activity.class.getDeclaredClasses();
            int length = declaredClasses.length;
            for (int i = 0; i < length; i++) {
                Class clazz = declaredClasses[i];
                if (clazz.getSimpleName().contains("TranslucentConversionListener")) {
                    translucentConversionListenerClazz = clazz;
                }
            }
            Method method = Activity.class.getDeclaredMethod("convertToTranslucent", new Class[]{translucentConversionListenerClazz, ActivityOptions.class});
            method.setAccessible(true);
            method.invoke(activity, new Object[]{null, options});
        } catch (Throwable e) {
        }
    }

}
