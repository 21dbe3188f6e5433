/*
 * Builds one toast: the constructor inflates the toast text view, picks a display time and
 * prepares bottom-centred window parameters, but adds nothing to the window. The static fields are
 * what the showing and hiding code share; ToastDismissTask removes toastView and clears both view
 * fields.
 */
package app.sdk.box.util;

import android.app.Activity;
import android.graphics.PixelFormat;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;
import android.widget.Toast;

import java.util.Timer;

import com.valmeren.boxsdk.R;

/**
 * A toast drawn in the activity's own window. The view on screen, its text view and its timer are
 * shared (static): the caller adds toastView once and later only changes currentTextView's text.
 */
public class CustomToast {
    public static TextView currentTextView;
    public static View toastView;
    public static Timer timer;

    public final Activity activity;
    public final String text;
    public final Long duration;
    public final TextView textView;
    public final WindowManager windowManager;
    public final WindowManager.LayoutParams layoutParams;

    public static CustomToast makeText(Activity activity, String text, int duration) {
        return new CustomToast(activity, text, duration);
    }

    public CustomToast(Activity activity, String text, int duration) {
        this.activity = activity;
        this.text = text;
        // Toast.LENGTH_LONG maps to 3500 ms; every other value, LENGTH_SHORT included, maps to
        // 2000 ms.
        this.duration = duration == Toast.LENGTH_LONG ? 3500L : 2000L;
        this.windowManager = activity.getWindowManager();
        textView = (TextView) activity.getLayoutInflater().inflate(R.layout.ddd_toast, null);
        textView.setText(text);
        // The new view becomes the shared one only when no toast is current; otherwise the view
        // already in place is kept.
        if (currentTextView == null) {
            toastView = textView;
        }
        // Not focusable and not touchable, so key input and taps pass to the activity beneath.
        layoutParams = new WindowManager.LayoutParams(WindowManager.LayoutParams.WRAP_CONTENT,
                WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.TYPE_APPLICATION,
                WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE | WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE,
                PixelFormat.TRANSLUCENT);
        layoutParams.gravity = Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL;
        // With bottom gravity, y lifts the toast 200 px above the window's bottom edge.
        layoutParams.y = 200;
    }
}
