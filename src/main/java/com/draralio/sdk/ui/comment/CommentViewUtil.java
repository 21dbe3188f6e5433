package com.draralio.sdk.ui.comment;

import android.view.View;

import com.draralio.sdk.ui.configs.CommentConfig;

public class CommentViewUtil {
    /** The comment entry shows unless comments are off. */
    public static void applyCommentType(View view, int commentType) {
        if (view == null) return;
        view.setVisibility(commentType == CommentConfig.CommentType.DISMISS_COMMENT.getValue() ? View.GONE : View.VISIBLE);
    }
}
