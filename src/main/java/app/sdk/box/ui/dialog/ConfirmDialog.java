/*
 * Wraps an Android Dialog around a layout inflated once in the constructor. Callers set the title,
 * message, showIcon and positiveText, then call show, which applies the icon and button text at
 * that moment. Both buttons go through click, which closes the dialog before telling the listener
 * which button was pressed.
 */
package app.sdk.box.ui.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.valmeren.boxsdk.R;

/**
 * Title, message and two buttons (取消 / positiveText); the icon shows only when asked for. A tap
 * on a button closes the dialog and reports 0 or 1 to clickListener.
 */
public class ConfirmDialog {
    public final Dialog dialog;
    public DialogClickListener clickListener;
    /**
     * Read only in show, so a change after the dialog is shown takes effect on the next show.
     */
    public boolean showIcon;
    public ImageView iconView;
    /**
     * Applied to the button in show, not when this field is assigned.
     */
    public String positiveText = "确定";
    public TextView positiveButton;
    public TextView titleView, messageView, negativeButton;

    public ConfirmDialog(Activity activity) {
        dialog = new Dialog(activity);
        // Inflated with no parent because the view becomes the dialog's content below.
        View view = activity.getLayoutInflater().inflate(R.layout.ddd_confirm_dialog, null);
        iconView = view.findViewById(R.id.icon_iv);
        titleView = view.findViewById(R.id.title_tv);
        messageView = view.findViewById(R.id.message_tv);
        negativeButton = view.findViewById(R.id.negative_tv);
        positiveButton = view.findViewById(R.id.positive_tv);
        negativeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                click(0);
            }
        });
        positiveButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                click(1);
            }
        });
        dialog.setContentView(view);
    }

    /**
     * which is 0 for the negative button and 1 for the positive one; with no listener set, the
     * dialog just closes.
     */
    void click(int which) {
        dismiss();
        if (clickListener != null) {
            clickListener.onClick(which);
        }
    }

    public void setTitle(String title) {
        titleView.setText(title);
    }

    public void setMessage(String message) {
        messageView.setText(message);
    }

    public void show() {
        iconView.setVisibility(showIcon ? View.VISIBLE : View.GONE);
        positiveButton.setText(positiveText);
        dialog.show();
    }

    public void dismiss() {
        dialog.dismiss();
    }
}
