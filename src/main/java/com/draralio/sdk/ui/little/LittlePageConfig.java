/*
 * Serializable settings handed to the little-video pager through an intent and then fragment
 * arguments. Setters return this so calls can be chained.
 */
package com.draralio.sdk.ui.little;

import com.draralio.sdk.data.entity.MediaInfo;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/** What a little-video pager shows: its loader kind, first videos and where it starts. */
public class LittlePageConfig implements Serializable {
    public String cpId;
    public int nowPage;
    public int videoType = 2;
    public String keyword;
    public String topicId;
    /**
     * Defaults to KS, whose loader is FeedLoader.
     */
    YLLittleType littleType = YLLittleType.KS;
    boolean adEnable = true;
    /**
     * Videos shown first; LittlePresenter adds them to its own list.
     */
    ArrayList<MediaInfo> mediaList = new ArrayList<>();
    /**
     * The pager starts on the last video whose id equals this; with no match it starts at index 0.
     */
    String nowVideoId;

    public static LittlePageConfig DefaultConfig() {
        return new LittlePageConfig();
    }

    public LittlePageConfig setAdEnable(boolean adEnable) { this.adEnable = adEnable; return this; }
    public LittlePageConfig setVideoType(int videoType) { this.videoType = videoType; return this; }
    public LittlePageConfig setCpId(String cpId) { this.cpId = cpId; return this; }
    public LittlePageConfig setNowPage(int nowPage) { this.nowPage = nowPage; return this; }
    public LittlePageConfig setLittleType(YLLittleType type) { this.littleType = type; return this; }
    public LittlePageConfig setNowVideoId(String id) { this.nowVideoId = id; return this; }
    public LittlePageConfig setTopicId(String topicId) { this.topicId = topicId; return this; }

    public LittlePageConfig setMediaList(List<MediaInfo> list) {
        // Copies the given list, so later changes to the caller's list do not reach the config;
        // null gives an empty list.
        mediaList = list == null ? new ArrayList<>() : new ArrayList<>(list);
        return this;
    }
}
