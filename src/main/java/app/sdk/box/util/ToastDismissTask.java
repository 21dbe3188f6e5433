/*
 * Runs on the Timer's thread and moves to the activity's UI thread, removes the shared toast view
 * if it is still attached, then clears both shared view fields so the next CustomToast becomes the
 * current one.
 */
package app.sdk.box.util;

import java.util.TimerTask;

/**
 * Takes the shared CustomToast view off the window when its time is up.
 */
public class ToastDismissTask extends TimerTask {
    public final CustomToast toast;

    public ToastDismissTask(CustomToast toast) {
        this.toast = toast;
    }

    @Override
    public void run() {
        toast.activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // removeView throws for a view that is not attached, hence the parent check.
                if (CustomToast.toastView != null && CustomToast.toastView.getParent() != null) {
                    toast.windowManager.removeView(CustomToast.toastView);
                }
                CustomToast.currentTextView = null;
                CustomToast.toastView = null;
            }
        });
    }
}
