/*
 * Handles the delete-comment response. On success it removes the comment from the presenter's
 * list, tells the view which row went away, switches to the empty state when nothing is left, and
 * posts a CommentRefreshEvent for the video. A failed response or request only shows a toast.
 */
package com.draralio.sdk.ui.comment.list;

import com.draralio.sdk.common.event.YLEventEngine;
import com.draralio.sdk.common.net.YLICallBack;
import com.draralio.sdk.common.util.BaseApp;
import com.draralio.sdk.common.util.ToastUtil;
import com.draralio.sdk.data.entity.BaseEntityOld;
import com.draralio.sdk.data.entity.comment.VideoCommentEntity;
import com.draralio.sdk.ui.R;
import com.draralio.sdk.ui.comment.add.CommentRefreshEvent;
import com.draralio.sdk.uibase.ui.widget.LoadingView;

class DeleteCallback implements YLICallBack<BaseEntityOld> {
    final CommentPresenter presenter;
    final int position;
    final VideoCommentEntity comment;

    DeleteCallback(CommentPresenter presenter, int position, VideoCommentEntity comment) {
        this.presenter = presenter;
        this.position = position;
        this.comment = comment;
    }

    @Override
    public void onSuccess(BaseEntityOld serverData) {
        onDeleteResult(serverData);
    }

    public void onDeleteResult(BaseEntityOld serverData) {
        if (serverData != null) {
            if (serverData.isOk()) {
                ToastUtil.show(BaseApp.get(), R.string.yl_comment_del_success);
                // The row is removed locally by the comment's current position in the list, without
                // reloading the list.
                int index = presenter.getComments().indexOf(comment);
                // If the comment is already gone from the list, or the view has been destroyed,
                // handling ends after the success toast, so no event is posted either.
                if (index < 0 || presenter.view == null) {
                    return;
                }
                presenter.getComments().remove(index);
                if (presenter.getComments().isEmpty()) {
                    // Both branches report the removal first; the empty case then also shows the
                    // empty loading view. For example, deleting the only comment removes index 0
                    // and leaves the EMPTY state.
                    presenter.view.onCommentRemoved(index, comment);
                    presenter.view.showLoadingView(LoadingView.Type.EMPTY);
                } else {
                    presenter.view.onCommentRemoved(index, comment);
                }
                //通知界面数量变化
                CommentRefreshEvent event = new CommentRefreshEvent();
                event.setRefresh(false);
                event.setVideoId(presenter.videoId);
                YLEventEngine.getDefault().post(event);
            } else {
                // The failure toast appends the server's retcode to the localized message; a null
                // response shows nothing.
                ToastUtil.show(BaseApp.get(), presenter.context.getString(R.string.yl_comment_del_fail) + serverData.getRetcode());
            }
        }
    }

    @Override
    public void onError(int errCode, String caller, String errorMsg) {
        ToastUtil.show(BaseApp.get(), R.string.yl_comment_del_fail);
    }

    @Override
    public void onErrorWithInfo(int errCode, String errMessage, String path, String url, String paramStr) {

    }
}
