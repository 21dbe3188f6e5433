/*
 * Handles taps on the comment dialog's add-comment entry. It opens the add-comment fragment for
 * the dialog's video only when the current user is logged in and passes the validity check;
 * otherwise it shows a toast and stops.
 */
package com.draralio.sdk.ui.comment.list;

import android.view.View;

import com.draralio.sdk.common.util.ToastUtil;
import com.draralio.sdk.data.user.YLUser;
import com.draralio.sdk.ui.R;
import com.draralio.sdk.ui.comment.add.AddCommentFragment;

class AddCommentClickListener implements View.OnClickListener {
    final CommentDialog dialog;

    AddCommentClickListener(CommentDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        if (!YLUser.getInstance().isLogin()) {
            ToastUtil.show(dialog.context, R.string.yl_like_comment_must_login);
            return;
        }
        if (!YLUser.getInstance().isValid()) {
            ToastUtil.show(dialog.context, R.string.yl_like_comment_phone);
            return;
        }
        AddCommentFragment addCommentFragment = AddCommentFragment.newInstance(dialog.videoId);
        // The dialog's list controller is registered to be notified when this fragment closes.
        addCommentFragment.setOnDismissListener(dialog.presenter);
        addCommentFragment.show(dialog.fragmentManager, AddCommentFragment.class.getSimpleName());
    }
}
