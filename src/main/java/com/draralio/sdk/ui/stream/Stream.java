package com.draralio.sdk.ui.stream;

import com.draralio.sdk.ui.stream.feed.FeedStream;
import com.draralio.sdk.ui.stream.little.LittleStream;

/** Small video widgets a host page can embed. */
public interface Stream {
    FeedStream getFeedStream();

    LittleStream getLittleStream();

    LittleStream getCardStream();
}
