/*
 * Shows a non-cancelable uploading layout; because back presses and outside taps are ignored, the
 * code that shows it must also dismiss it.
 */
package do_.do_.do_.ui.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;

import com.belvenor.boxlib.R;

public class UploadingDialog extends Dialog {

    public UploadingDialog(Activity activity) {
        super(activity, R.style.my_dialog);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.jqbox_dialog_uploading);
        setCancelable(false);
    }
}
