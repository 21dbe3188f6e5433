/*
 * One comment from the comment host: author, text, creation time, replies and like state. Like
 * count and like flag have setters for in-place updates, and videoId links the comment to a video.
 */
package com.draralio.sdk.data.entity.comment;

import java.util.List;

public class VideoCommentEntity {
    private String comment_id;
    private String user_id;
    private String nickname;
    private String avatar;
    private String content;
    private String create_time;
    private int reply_num;
    /**
     * Replies sent along with the comment; reply_num is a separate count, not taken from this
     * list's size.
     */
    private List<CommentEntity> reply;
    private int like_num;
    private int is_like;
    private String videoId;

    public String getComment_id() { return comment_id; }
    public String getUser_id() { return user_id; }
    public String getNickname() { return nickname; }
    public String getAvatar() { return avatar; }
    public String getContent() { return content; }
    public String getCreate_time() { return create_time; }
    public int getReply_num() { return reply_num; }
    public List<CommentEntity> getReply() { return reply; }
    public int getLike_num() { return like_num; }
    public void setLike_num(int like_num) { this.like_num = like_num; }
    /**
     * Only is_like 1 counts as liked; any other value reads as not liked.
     */
    public boolean isLike() { return is_like == 1; }
    public void setIs_like(int is_like) { this.is_like = is_like; }
    public String getVideoId() { return videoId; }
    public void setVideoId(String videoId) { this.videoId = videoId; }
}
