/*
 * Puts plain text on the system clipboard under an empty label, then shows the R.string.copied
 * toast through ToastUtils, which posts it to the main thread.
 */
package app.util;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;

import com.belvenor.boxlib.R;

public class ClipboardUtils {

    public static void copyToClipboard(String str) {
        ClipboardManager myClipboard = (ClipboardManager) AppUtils
                .getContext().getSystemService(Context.CLIPBOARD_SERVICE);
        ClipData myClip = ClipData.newPlainText("", str);
        myClipboard.setPrimaryClip(myClip);
        ToastUtils.showToastRes(R.string.copied);
    }
}
