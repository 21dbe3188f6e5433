/*
 * Callback for the card stream. When a primary item arrives, it binds that item to
 * CardStreamImpl's holder together with the full media list, and CardStreamHolder uses that list
 * as the card row's contents.
 */
package com.draralio.sdk.ui.stream.little;

import com.draralio.sdk.data.entity.MediaInfo;
import com.draralio.sdk.ui.stream.StreamDataCallback;

import java.util.List;

class CardDataListener  implements StreamDataCallback<MediaInfo> {

    final CardStreamImpl stream;

    CardDataListener(CardStreamImpl stream) {
        this.stream = stream ;
    }

    @Override
    public void onData(MediaInfo primary, List<MediaInfo> medias) {
        // With a null primary, the list is dropped as well, even if it is non-empty.
        if (null != primary) {
            stream.itemHolder.onBindViewHolder(primary, medias);
        }
    }
}
