/*
 * Callback for the little stream: like the feed listener, it binds only the primary item to
 * LittleStreamImpl's holder and ignores the rest of the list.
 */
package com.draralio.sdk.ui.stream.little;

import com.draralio.sdk.data.entity.MediaInfo;
import com.draralio.sdk.ui.stream.StreamDataCallback;

import java.util.List;

class LittleDataListener implements StreamDataCallback<MediaInfo> {

    final LittleStreamImpl stream ;

    LittleDataListener(LittleStreamImpl stream) {
        this.stream = stream ;
    }

    @Override
    public void onData(MediaInfo primary, List<MediaInfo> medias) {
        // A null primary means nothing is bound, and the holder keeps what it showed before.
        if (null != primary) {
            stream.itemHolder.onBindViewHolder(primary, null);
        }
    }

}
