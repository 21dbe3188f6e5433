/*
 * Shows a non-cancelable prompt that either finishes the host activity or opens device settings
 * through RomPermissionHelper.
 */
package do_.do_.do_.ui.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import com.belvenor.boxlib.R;

import app.util.RomPermissionHelper;

public class PermissionDialog extends Dialog {

    public Activity activity;
    public Button settingButton, closeButton;

    public PermissionDialog(Activity context) {
        super(context, R.style.my_dialog);
        this.activity = context;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.jqbox_dialog_permission);
        // Back presses and outside taps are ignored, so the user must press one of the two
        // buttons.
        setCancelable(false);
        closeButton = findViewById(R.id.jqBox_bt_permission_close);
        settingButton = findViewById(R.id.jqBox_bt_permission_setting);
        closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Finishes the host activity instead of only dismissing the dialog, so declining
                // leaves the screen.
                activity.finish();
            }
        });
        settingButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                try {
                    RomPermissionHelper.applyVendorSettings(activity);
                } catch (NoSuchFieldException | IllegalAccessException e) {
                    e.printStackTrace();
                }
            }
        });
    }
}
