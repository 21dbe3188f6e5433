package app.sdk.box.ui.dialog;

/**
 * checkedId 0 is the negative button, 1 the positive one.
 */
public interface DialogClickListener {
    void onClick(int checkedId);
}
