/*
 * Handles the server reply to posting a comment on the fragment that owns it. When the reply
 * carries retcode 200, it shows a success toast, copies the returned comment onto the fragment
 * tagged with the fragment's video id, hides the keyboard and dismisses the dialog. Any other
 * retcode, or a transport error, only shows a failure toast.
 */
package com.draralio.sdk.ui.comment.add;

import com.draralio.sdk.common.event.YLEventEngine;
import com.draralio.sdk.common.net.YLICallBack;
import com.draralio.sdk.common.util.BaseApp;
import com.draralio.sdk.common.util.ToastUtil;
import com.draralio.sdk.data.entity.comment.AddCommentEntity;
import com.draralio.sdk.ui.R;
import com.draralio.sdk.uibase.util.WindowUtil;

class AddCommentCallBack implements YLICallBack {
    final AddCommentFragment fragment;

    AddCommentCallBack(AddCommentFragment addCommentFragment) {
        this.fragment = addCommentFragment;
    }

    @Override
    public void onSuccess(Object object) {
        // Casts the untyped payload. A reply of any other type would throw here, before
        // handleComment runs.
        handleComment((AddCommentEntity) object);
    }

    public void handleComment(AddCommentEntity object) {
        // Only retcode 200 counts as success. A null reply falls through both branches and shows
        // nothing.
        if (object != null && object.getRetcode() == 200) {
            ToastUtil.show(BaseApp.get(), R.string.yl_comment_success);
            fragment.commentData = object.getData();
            // The returned comment is tagged with the fragment's video id so whoever reads
            // commentData knows which video it belongs to.
            fragment.commentData.setVideoId(fragment.videoId);
            // The keyboard is hidden through inputView before the dialog is dismissed.
            WindowUtil.hideKeyboard(fragment.inputView);
            fragment.dismissAllowingStateLoss();
            // A refresh is broadcast only for commentType 1. Other comment types just close the
            // dialog.
            if (fragment.commentType == 1) {
                CommentRefreshEvent commentRefreshEvent = new CommentRefreshEvent();
                commentRefreshEvent.setRefresh(true);
                commentRefreshEvent.setVideoId(fragment.videoId);
                YLEventEngine.getDefault().post(commentRefreshEvent);
            }
        } else if (object != null) {
            // The failure text gets the numeric retcode appended. For example, retcode 500 gives
            // the fail string followed by "500".
            ToastUtil.show(BaseApp.get(), fragment.context.getString(R.string.yl_comment_fail) + object.getRetcode());
        }
    }

    @Override
    public void onErrorWithInfo(int code, String retinfo, String url, String urlmd5, String keyword) {

    }

    @Override
    public void onError(int retCode, String message, String url) {
        ToastUtil.show(BaseApp.get(), R.string.yl_comment_fail);
    }
}
