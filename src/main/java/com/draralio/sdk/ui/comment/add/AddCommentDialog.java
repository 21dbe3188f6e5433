/*
 * A dialog that hides the soft keyboard whenever it is cancelled. It uses the owning fragment's
 * activity and view window token, then lets the normal cancel proceed.
 */
package com.draralio.sdk.ui.comment.add;

import android.app.Dialog;
import android.content.Context;
import android.view.inputmethod.InputMethodManager;

/**
 * 重写可以用于在关闭时隐藏软键盘
 */
class AddCommentDialog extends Dialog {
    final AddCommentFragment fragment;

    AddCommentDialog(AddCommentFragment dialogFragment, Context context, int style) {
        super(context, style);
        this.fragment = dialogFragment;
    }

    @Override
    public void cancel() {
        // Both the activity and the root view are needed: one gives the input service, the other
        // the window token. If either is null, only the plain cancel runs.
        if (fragment.getActivity() != null && fragment.getView() != null) {
            InputMethodManager imm = (InputMethodManager) fragment.getActivity()
                    .getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(fragment.getView().getWindowToken(), 0);
        }
        super.cancel();
    }
}
