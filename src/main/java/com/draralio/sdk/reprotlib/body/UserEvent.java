/*
 * Kinds of user action that a usage report can carry, passed to the ReporterEngine report methods.
 */
package com.draralio.sdk.reprotlib.body;

public enum UserEvent {
    CLICK_SHARE, CLICK_CP, CLICK_COMMENT, CLICK_LIKE, CLICK_FOLLOW, REC_PLAY, TOPIC_SHOW, TOPIC_CLICK, ALBUM_CLICK
}
