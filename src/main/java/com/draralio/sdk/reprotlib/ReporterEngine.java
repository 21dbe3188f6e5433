// Stand-in for the video feed library's usage reporter (reprotlib, missing from the tree; no
// network): it writes the reports to the debug log.
package com.draralio.sdk.reprotlib;

import com.draralio.sdk.common.util.FSLogcat;
import com.draralio.sdk.reprotlib.body.UserEvent;

/**
 * Each report method builds one line from its arguments and passes it to FSLogcat.e under the
 * YL_REPORT tag; nothing else is done with the values.
 */
public class ReporterEngine {
    /**
     * Created when the class loads; instance() always returns this one object.
     */
    private static final ReporterEngine INSTANCE = new ReporterEngine();
    private static final String TAG = "YL_REPORT";

    public static ReporterEngine instance() {
        return INSTANCE;
    }

    public void reportVideoShow(IReportMedia media, int position) {
        // media must not be null, because getVideo_id() is called on it directly.
        FSLogcat.e(TAG, "show " + media.getVideo_id() + " @" + position);
    }

    public void reportVideoFeed(int type, int count, String path) {
        // Only path and count go into the line; type is not written.
        FSLogcat.e(TAG, "feed " + path + " " + count);
    }

    public void reportUserEvent(UserEvent event, String cpId, String videoId, int value) {
        // The event prints as its constant name, for example CLICK_LIKE, and null strings print as
        // "null".
        FSLogcat.e(TAG, event + " cp=" + cpId + " video=" + videoId + " " + value);
    }

    public void reportRelateEvent(UserEvent event, String videoId, String relateId) {
        FSLogcat.e(TAG, event + " video=" + videoId + " relate=" + relateId);
    }

    public void reportTopicEvent(UserEvent event, String page, String ids) {
        FSLogcat.e(TAG, event + " " + page + " " + ids);
    }

    public void reportAlbumEvent(UserEvent event, String referpage, String albumId, String videoId) {
        FSLogcat.e(TAG, event + " " + referpage + " album=" + albumId + " video=" + videoId);
    }
}
