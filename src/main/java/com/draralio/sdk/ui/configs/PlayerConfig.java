/*
 * Gives the long-video page its comment mode, read from YLUIConfig on each call so later changes
 * apply.
 */
package com.draralio.sdk.ui.configs;

/** Settings of the long-video player page. */
public class PlayerConfig {
    private static final PlayerConfig INSTANCE = new PlayerConfig();

    public static PlayerConfig getInstance() {
        return INSTANCE;
    }

    public CommentConfig.CommentType getCommentType() {
        return YLUIConfig.getInstance().videoComment;
    }
}
