/*
 * Wraps a platform Dialog whose content is the inflated loading layout; the constructor sets the
 * first message, and show and dismiss pass straight through to the dialog.
 */
package app.sdk.box.ui.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.widget.TextView;

import com.valmeren.boxsdk.R;

/**
 * A spinner with a message, shown while a request is on its way.
 */
public class LoadingDialog {
    public final Dialog dialog;
    public final TextView messageView;

    public LoadingDialog(Activity activity, String message) {
        dialog = new Dialog(activity);
        View view = activity.getLayoutInflater().inflate(R.layout.ddd_loading_dialog, null);
        messageView = view.findViewById(R.id.message_tv);
        dialog.setContentView(view);
        // Back presses do not close it, so whoever shows it must call dismiss once the work ends.
        dialog.setCancelable(false);
        setMessage(message);
    }

    public void setMessage(String message) {
        messageView.setText(message);
    }

    public void show() {
        dialog.show();
    }

    public void dismiss() {
        dialog.dismiss();
    }
}
