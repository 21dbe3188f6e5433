/*
 * Serializable author record, carried inside each video and in the provider-info response; fans
 * and followd are the only fields with setters, so only they change after parsing.
 */
package com.draralio.sdk.data.entity;

import java.io.Serializable;

/** A content provider (the author of videos). */
public class Provider implements Serializable {
    private String id;
    private String name;
    private String avatar;
    private String aword;
    private int fans;
    private int videos;
    private boolean followd;

    public String getId() { return id; }
    public String getName() { return name; }
    public String getAvatar() { return avatar; }
    public String getAword() { return aword; }
    public int getFans() { return fans; }
    public void setFans(int fans) { this.fans = fans; }
    public int getVideos() { return videos; }
    public boolean isFollowd() { return followd; }
    public void setFollowd(boolean followd) { this.followd = followd; }
}
