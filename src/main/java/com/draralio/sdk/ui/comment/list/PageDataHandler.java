/*
 * Receives each loaded page from CommentListModel and appends it to the presenter's comments. The
 * empty and no-network states are chosen only while the presenter has no comments yet; once rows
 * exist, a page goes straight to appending.
 */
package com.draralio.sdk.ui.comment.list;

import com.draralio.sdk.data.entity.comment.VideoCommentEntity;
import com.draralio.sdk.data.net.listinfo.ExtraInfo;
import com.draralio.sdk.data.net.listinfo.ListPageInfo;
import com.draralio.sdk.data.net.listinfo.PagedListDataModel;
import com.draralio.sdk.uibase.ui.widget.LoadingView;

import java.util.List;

class PageDataHandler implements PagedListDataModel.PagedListDataHandler<VideoCommentEntity> {
    final CommentPresenter presenter;

    PageDataHandler(CommentPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onPageDataLoaded(ListPageInfo<VideoCommentEntity> data, ExtraInfo extra) {
        if (presenter.view == null) {
            return;
        }
        if (presenter.getComments().isEmpty()) {
            if (data == null || null == data.getDataList()) {
                presenter.view.showLoadingView(LoadingView.Type.NONET);
                return;
            } else if (data.getDataList().isEmpty()) {
                presenter.view.showLoadingView(LoadingView.Type.EMPTY);
                return;
            }
        }
        List<VideoCommentEntity> pageData = data.getDataPageList();
        // Each comment gets the presenter's video id so that later like and delete requests can
        // send it.
        for (VideoCommentEntity comment : pageData) {
            comment.setVideoId(presenter.videoId);
        }
        // The offset is read before addAll, so with 10 comments shown and a page of 7 the view
        // gets onCommentsAdded(10, 7).
        int offset = presenter.comments.size();
        presenter.comments.addAll(pageData);
        presenter.view.onCommentsAdded(offset, pageData.size());
    }
}
