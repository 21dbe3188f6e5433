/*
 * Relays the comment-list request result to its CommentListModel. On success it hands the parsed
 * page to onCommentsLoaded. On error it first calls rollbackOnFail on the model's page info and
 * then onRequestFailed, so the page handler still receives a page update.
 */
package com.draralio.sdk.ui.comment.list;

import com.draralio.sdk.common.net.YLICallBack;
import com.draralio.sdk.data.entity.comment.CommentListEntity;

class CommentListCallback implements YLICallBack<CommentListEntity> {
    final CommentListModel model;

    CommentListCallback(CommentListModel model) {
        this.model = model;
    }

    @Override
    public void onSuccess(CommentListEntity serverData) {
        onCommentListLoaded(serverData);
    }

    public void onCommentListLoaded(CommentListEntity serverData) {
        model.onCommentsLoaded(serverData);
    }

    @Override
    public void onError(int errCode, String caller, String errorMsg) {
        model.mListPageInfo.rollbackOnFail();
        model.onRequestFailed();
    }

    @Override
    public void onErrorWithInfo(int errCode, String errMessage, String path, String url, String paramStr) {

    }
}
