/*
 * Handles the like-comment response. On an ok result it marks the comment liked and adds one to
 * its count in place, then asks the view to redraw the row at the index captured when the like was
 * sent. A failed result or request shows a toast.
 */
package com.draralio.sdk.ui.comment.list;

import com.draralio.sdk.common.net.YLICallBack;
import com.draralio.sdk.common.util.BaseApp;
import com.draralio.sdk.common.util.ToastUtil;
import com.draralio.sdk.data.entity.BaseEntityOld;
import com.draralio.sdk.data.entity.comment.VideoCommentEntity;
import com.draralio.sdk.ui.R;

class LikeCallback implements YLICallBack<BaseEntityOld> {
    final CommentPresenter presenter;
    final VideoCommentEntity comment;
    final int position;

    LikeCallback(CommentPresenter presenter, VideoCommentEntity comment, int position) {
        this.presenter = presenter;
        this.comment = comment;
        this.position = position;
    }

    @Override
    public void onSuccess(BaseEntityOld serverData) {
        onLikeResult(serverData);
    }

    public void onLikeResult(BaseEntityOld serverData) {
        if (serverData != null) {
            if (serverData.isOk()) {
                ToastUtil.show(BaseApp.get(), R.string.yl_like_comment_success);
                // The entity is updated locally instead of reloading the list, so a like count of
                // 4 becomes 5. The adapter's already-liked check then ignores further like taps on
                // this comment.
                comment.setIs_like(1);
                comment.setLike_num(comment.getLike_num() + 1);
                if (presenter.view != null) presenter.view.onCommentChanged(position);
            } else {
                ToastUtil.show(BaseApp.get(), presenter.context.getString(R.string.yl_like_comment_fail) + serverData.getRetcode());
            }
        }
    }

    @Override
    public void onError(int errCode, String caller, String errorMsg) {
        ToastUtil.show(BaseApp.get(), R.string.yl_like_comment_fail);
    }

    @Override
    public void onErrorWithInfo(int errCode, String errMessage, String path, String url, String paramStr) {

    }
}
