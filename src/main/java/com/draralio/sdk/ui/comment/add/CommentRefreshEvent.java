/*
 * An event posted after a comment is published, carrying a refresh flag and the video id it
 * concerns.
 */
package com.draralio.sdk.ui.comment.add;

/**
 * 发布评论刷新，带上Video_id
 */

public class CommentRefreshEvent {
    private boolean refresh;
    /**
     * Starts as an empty string, so the getter returns "" rather than null unless setVideoId is
     * given null.
     */
    private String videoId = "";

    public boolean isRefresh() {
        return refresh;
    }

    public void setRefresh(boolean refresh) {
        this.refresh = refresh;
    }

    public void setVideoId(String vid) {
        this.videoId = vid;
    }

    public String getVideoId() {
        return videoId;
    }
}
