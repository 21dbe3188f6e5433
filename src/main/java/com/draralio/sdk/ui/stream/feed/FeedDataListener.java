/*
 * Callback that FeedStreamImpl.load hands to the feed model. When data arrives, it binds only the
 * primary item to the stream's single holder and ignores the list.
 */
package com.draralio.sdk.ui.stream.feed;

import com.draralio.sdk.data.entity.MediaInfo;
import com.draralio.sdk.ui.stream.StreamDataCallback;

import java.util.List;

class FeedDataListener implements StreamDataCallback<MediaInfo> {

    final FeedStreamImpl stream ;

    FeedDataListener(FeedStreamImpl stream) {
        this.stream = stream ;
    }

    @Override
    public void onData(MediaInfo primary, List<MediaInfo> medias) {
        // A null primary skips binding, so the holder keeps whatever it showed before.
        if (null != primary) {
            stream.itemHolder.onBindViewHolder(primary, null);
        }
    }
}
