/*
 * Stores display switches for the little-video pager, the long-video page and the feed on one
 * shared object. Chained methods set them, each returning the same object. The fields are
 * package-private so the other config classes here read them directly, and because nothing checks
 * the values, the last call wins.
 */
package com.draralio.sdk.ui.configs;

import com.draralio.sdk.ui.R;

/** Switches the host app sets for the library's pages; FeedConfig, PlayerConfig and LittleVideoConfig read them. */
public class YLUIConfig {
    private static final YLUIConfig INSTANCE = new YLUIConfig();

    /**
     * Most switches start on, and both comment modes start at SHOW_COMMENT_ALL.
     */
    boolean littleLikeShow = true;
    boolean littleShareShow = true;
    boolean littleShowGuide = true;
    CommentConfig.CommentType littleComment = CommentConfig.CommentType.SHOW_COMMENT_ALL;
    CommentConfig.CommentType videoComment = CommentConfig.CommentType.SHOW_COMMENT_ALL;
    boolean videoLikeShow = true;
    boolean videoShareShow = true;
    boolean followAvailable = true;
    boolean followChannelAvailable = true;
    boolean feedAvatarClickable = true;
    /**
     * littleTitleBottom starts at 0, and feedPlayAuto starts false until the host sets it.
     */
    int littleTitleBottom;
    boolean feedPlayAuto;

    public static YLUIConfig getInstance() {
        return INSTANCE;
    }

    public YLUIConfig littleLikeShow(boolean show) { littleLikeShow = show; return this; }
    public YLUIConfig littleShareShow(boolean show) { littleShareShow = show; return this; }
    public YLUIConfig littleShowGuide(boolean show) { littleShowGuide = show; return this; }
    /**
     * A null type is stored as given, and LittleVideoConfig or PlayerConfig then returns null.
     */
    public YLUIConfig littleComment(CommentConfig.CommentType type) { littleComment = type; return this; }
    public YLUIConfig videoComment(CommentConfig.CommentType type) { videoComment = type; return this; }
    public YLUIConfig videoLikeShow(boolean show) { videoLikeShow = show; return this; }
    public YLUIConfig videoShareShow(boolean show) { videoShareShow = show; return this; }
    public YLUIConfig followAvailable(boolean available) { followAvailable = available; return this; }
    public YLUIConfig followChannelAvailable(boolean available) { followChannelAvailable = available; return this; }
    public YLUIConfig feedAvatarClickable(boolean clickable) { feedAvatarClickable = clickable; return this; }
    /** Distance (dp) of the little-video title from the bottom. */
    public YLUIConfig setLittleTitleBottom(int bottom) { littleTitleBottom = bottom; return this; }
    public YLUIConfig feedPlayAuto(boolean auto) { feedPlayAuto = auto; return this; }

    /**
     * These four getters return fixed color resource ids and have no setters.
     */
    public int getCpContentColor() { return R.color.yl_cp_content; }
    public int getCpHeadBackColor() { return R.color.yl_cp_head_back; }
    public int getCpAuthorColor() { return R.color.yl_cp_author; }
    public int getCpDescColor() { return R.color.yl_cp_desc; }
}
