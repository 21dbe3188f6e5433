/*
 * Add-comment response of the comment host: the old envelope carrying the new comment.
 */
package com.draralio.sdk.data.entity.comment;

import com.draralio.sdk.data.entity.BaseEntityOld;

public class AddCommentEntity extends BaseEntityOld {
    private VideoCommentEntity data;

    public VideoCommentEntity getData() { return data; }
}
