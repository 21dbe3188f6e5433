/*
 * Holds one ad: its materials, extra data with report addresses, a like flag and count, and report
 * timing values. The materials list, extra data, its conf and the report params are all created
 * with the entity, so their getters return objects from the start; houseAd builds an entity with
 * one material carrying only a title and subtitle.
 */
package com.draralio.sdk.ylad.entity;

import java.util.ArrayList;
import java.util.List;

public class YLAdEntity {
    private List<Material> materials = new ArrayList<>();
    private ExtraData extraData = new ExtraData();
    private boolean like;
    private int likeCount;
    private final AdReportParams adReportParams = new AdReportParams();

    /** The stand-in engine's own ad (no network behind it). */
    public static YLAdEntity houseAd(String slot, int index) {
        YLAdEntity e = new YLAdEntity();
        Material m = new Material();
        // The index goes into the title, so calls with 1 and 2 give "推荐内容 1" and "推荐内容 2".
        m.title = "推荐内容 " + index;
        m.subTitle = "轻游戏 · " + slot;
        e.materials.add(m);
        return e;
    }

    public List<Material> getMaterials() { return materials; }
    public ExtraData getExtraData() { return extraData; }
    public boolean isLike() { return like; }
    public int getLikeCount() { return likeCount; }
    public AdReportParams getAdReportParams() { return adReportParams; }

    public static class Material {
        /**
         * Package-private and set here only by houseAd, which leaves the image, icon and video
         * URLs null.
         */
        String imgUrl, icon, title, subTitle, videoUrl;

        public String getImgUrl() { return imgUrl; }
        public String getIcon() { return icon; }
        public String getTitle() { return title; }
        public String getSubTitle() { return subTitle; }
        public String getVideoUrl() { return videoUrl; }
    }

    public static class ExtraData {
        private Conf conf = new Conf();
        private String buffer;
        private String play;

        public Conf getConf() { return conf; }
        /** Report address for buffering, or null. */
        public String getBuffer() { return buffer; }
        /** Report address for play events, or null. */
        public String getPlay() { return play; }
    }

    public static class Conf {
        private String cp_head;

        public String getCp_head() { return cp_head; }
    }

    public static class AdReportParams {
        /**
         * Public mutable timing fields, zero until the code that reports playback sets them.
         */
        public long videoTime, beginTimeMill, endTimeMill, currentMill, timeStamp;
        public int playType;
    }
}
