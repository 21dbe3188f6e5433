/*
 * Declares the row callbacks a comment list receives (like, reply, show all replies, delete) and
 * two nested roles. Presenter gets lifecycle calls, and View2 gets the list changes a view has to
 * show; CommentListController implements both the outer interface and View2.
 */
package com.draralio.sdk.ui.comment;

import com.draralio.sdk.data.entity.comment.VideoCommentEntity;
import com.draralio.sdk.uibase.ui.widget.LoadingView;

/** Taps on comment rows; and the two sides of the comment list. */
public interface BookContract {
    void onLike(VideoCommentEntity comment, int position);

    void onReply(VideoCommentEntity comment, int position);

    void onAllReply(VideoCommentEntity comment, int position);

    void onDel(VideoCommentEntity comment, int position);

    interface Presenter {
        void onCreate();

        void onResume();

        void onStop();

        void onDestroy();
    }

    interface View2 {
        void onCommentRemoved(int position, VideoCommentEntity comment);

        void showLoadingView(LoadingView.Type type);

        void onCommentChanged(int position);

        void onCommentsAdded(int start, int count);
    }
}
