/*
 * Keeps the little-video pager's loop switch and comment callback on one shared object, and reads
 * its comment mode from YLUIConfig.
 */
package com.draralio.sdk.ui.configs;

/** Settings of the little-video pager. */
public class LittleVideoConfig {
    private static final LittleVideoConfig INSTANCE = new LittleVideoConfig();
    /**
     * false until setVideoLoop(true) is called.
     */
    private boolean videoLoop;
    /**
     * This is kept apart from FeedConfig's comment callback even though the type is the same, so
     * each must be set on its own object.
     */
    private FeedConfig.CommentCallback commentCallback;

    public static LittleVideoConfig getInstance() {
        return INSTANCE;
    }

    public LittleVideoConfig setVideoLoop(boolean loop) {
        videoLoop = loop;
        return this;
    }

    public boolean isVideoLoop() {
        return videoLoop;
    }

    public CommentConfig.CommentType getCommentType() {
        return YLUIConfig.getInstance().littleComment;
    }

    public void setCommentCallback(FeedConfig.CommentCallback callback) {
        commentCallback = callback;
    }

    public FeedConfig.CommentCallback getCommentCallback() {
        return commentCallback;
    }
}
