/*
 * Serializable record of one video, filled from the list responses and also usable as a report
 * media item. The like count, like flag and comment count are the only fields with setters and are
 * changed in place; all others are read-only.
 */
package com.draralio.sdk.data.entity;

import com.draralio.sdk.reprotlib.IReportMedia;

import java.io.Serializable;

/** One video. video_type 1 = long (horizontal), 2 = little (vertical). duration in seconds. */
public class MediaInfo implements Serializable, IReportMedia {
    private String video_id;
    private String title;
    private String image;
    private String url;
    /**
     * YLMultiPlayerEngine multiplies this by 1000 for the player and falls back to 15000 ms when
     * it is 0 or less.
     */
    private long duration;
    private int like_num;
    private int isLike;
    private int comment_num;
    private int video_type;
    private String referpage;
    private Provider provider;
    private MediaAlbumInfo albumInfo;

    public String getVideo_id() { return video_id; }
    public String getTitle() { return title; }
    public String getImage() { return image; }
    public String getUrl() { return url; }
    public long getDuration() { return duration; }
    public int getLike_num() { return like_num; }
    public void setLike_num(int like_num) { this.like_num = like_num; }
    public int getIsLike() { return isLike; }
    public void setIsLike(int isLike) { this.isLike = isLike; }
    /**
     * Only isLike 1 counts as liked; 0 or any other value reads as not liked.
     */
    public boolean isLike() { return isLike == 1; }
    public int getComment_num() { return comment_num; }
    public void setComment_num(int comment_num) { this.comment_num = comment_num; }
    public int getVideo_type() { return video_type; }
    public String getReferpage() { return referpage; }
    public Provider getProvider() { return provider; }
    public MediaAlbumInfo getAlbumInfo() { return albumInfo; }
}
