/*
 * Shows a non-cancelable tip whose text is a string resource formatted with the message passed to
 * the constructor; only its confirm button closes it.
 */
package do_.do_.do_.ui.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.belvenor.boxlib.R;

import app.util.AppUtils;

public class WechatTipsDialog extends Dialog {

    public String message;
    public TextView contentView;
    public Button confirmButton;

    public WechatTipsDialog(Activity activity, String message) {
        super(activity, R.style.my_dialog);
        this.message = message;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.jqbox_dialog_wechat_tips);
        setCancelable(false);
        contentView = findViewById(R.id.jqBox_tv_wechat_tips_content);
        confirmButton = findViewById(R.id.jqBox_wechat_tips_confirm);
        String titlePrefix = AppUtils.getStringById(R.string.follow_wechat_tips);
        // The message fills the resource's format specifier; if the resource has none,
        // String.format ignores the extra argument and the message does not appear.
        String title = String.format(titlePrefix, message);
        contentView.setText(title);
        confirmButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }
}
