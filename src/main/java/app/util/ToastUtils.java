/*
 * Shows short toasts by posting to a handler on the main looper, so callers on any thread can use
 * it. One Toast is created lazily with AppUtils.getContext() and then reused. Later calls only
 * change its text and show it again, so all messages share a single Toast.
 */
package app.util;

import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

public class ToastUtils{
    public static Toast toast;
    /**
     * Bound to the main looper when the class loads, so creating and showing the toast happens on
     * the UI thread whichever thread calls showToast or showToastRes.
     */
    public static Handler handler = new Handler(Looper.getMainLooper());

    public static Toast getToast() {
        return toast;
    }

    public static Toast setToast(Toast toast) {
        ToastUtils.toast = toast;
        return toast;
    }

    public static void showToastRes(int resId) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                // Because the toast is created lazily, AppUtils.setContext must have run before
                // the first toast; otherwise getContext() throws inside the posted runnable.
                if (getToast() == null) {
                    setToast(Toast.makeText(AppUtils.getContext(), resId, Toast.LENGTH_SHORT));
                } else {
                    getToast().setText(resId);
                }
                getToast().show();
            }
        });
    }

    public static void showToast(String resId) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (getToast() == null) {
                    setToast(Toast.makeText(AppUtils.getContext(), resId, Toast.LENGTH_SHORT));
                } else {
                    getToast().setText(resId);
                }
                getToast().show();
            }
        });
    }
}
