// Stand-in for BasePopup 2.x (razerdp.basepopup.BasePopupWindow): a popup over the whole
// activity, its content (from onCreateContentView) centred on a tinted mask; a tap on the mask
// closes it. The content is made when the popup is first shown.
package razerdp.basepopup;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.PopupWindow;

/**
 * Shows and hides the content with no animation, unlike BasePopup, which plays show and dismiss
 * animations a subclass supplies.
 */
public abstract class BasePopupWindow {

    private final Context context;
    private final FrameLayout mask;
    private final PopupWindow window;
    private View contentView;

    public BasePopupWindow(Context context) {
        this.context = context;
        mask = new FrameLayout(context);
        mask.setBackgroundColor(0x88000000);
        mask.setOnClickListener(v -> dismiss());
        window = new PopupWindow(mask, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, true);
    }

    public abstract View onCreateContentView();

    public View createPopupById(int layoutId) {
        return LayoutInflater.from(context).inflate(layoutId, mask, false);
    }

    /** The mask's colour (0 for none). */
    public BasePopupWindow setBackgroundColor(int color) {
        mask.setBackgroundColor(color);
        return this;
    }

    public void showPopupWindow() {
        if (contentView == null) {
            contentView = onCreateContentView();
            contentView.setClickable(true);
            FrameLayout.LayoutParams lp = contentView.getLayoutParams() instanceof FrameLayout.LayoutParams
                    ? (FrameLayout.LayoutParams) contentView.getLayoutParams()
                    : new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            if (lp.gravity == FrameLayout.LayoutParams.UNSPECIFIED_GRAVITY) {
                lp.gravity = Gravity.CENTER;
            }
            mask.addView(contentView, lp);
        }
        if (!window.isShowing()) {
            window.showAtLocation(activity().getWindow().getDecorView(), Gravity.CENTER, 0, 0);
        }
    }

    private Activity activity() {
        Context c = context;
        while (!(c instanceof Activity) && c instanceof ContextWrapper) {
            c = ((ContextWrapper) c).getBaseContext();
        }
        return (Activity) c;
    }

    public void dismiss() {
        window.dismiss();
    }

    public boolean isShowing() {
        return window.isShowing();
    }
}
