package com.draralio.sdk.ui.video.header;

import com.draralio.sdk.data.entity.MediaInfo;

public interface VideoDetailView {
    /** Shows media (a new one replaces the one shown). */
    void onNewIntent(MediaInfo info);
}
