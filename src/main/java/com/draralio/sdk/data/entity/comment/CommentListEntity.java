/*
 * Comment-list response of the comment host: the old envelope whose data holds a total count and
 * one list of comments.
 */
package com.draralio.sdk.data.entity.comment;

import com.draralio.sdk.data.entity.BaseEntityOld;

import java.util.List;

public class CommentListEntity extends BaseEntityOld {
    private Data data;

    public Data getData() { return data; }

    public static class Data {
        /**
         * Kept apart from the list, so it need not equal comments.size().
         */
        private int comment_num;
        private List<VideoCommentEntity> comments;

        public int getComment_num() { return comment_num; }
        public List<VideoCommentEntity> getComments() { return comments; }
    }
}
