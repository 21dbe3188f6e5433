package com.draralio.sdk.data.entity.comment;

/** A reply shown under a comment. */
public class CommentEntity {
    private String nickname;
    private String content;

    public String getNickname() { return nickname; }
    public String getContent() { return content; }
}
