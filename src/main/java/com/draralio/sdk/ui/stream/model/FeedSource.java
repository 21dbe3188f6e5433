/*
 * Supplies stream items: setOption configures the source, appendItems adds items, and loadFeed
 * delivers results to a StreamDataCallback.
 */
package com.draralio.sdk.ui.stream.model;

import com.draralio.sdk.ui.stream.StreamDataCallback;
import com.draralio.sdk.ui.stream.StreamOption;

import java.util.List;

public interface FeedSource<T> {
    void loadFeed(StreamDataCallback<T> callback);

    void setOption(StreamOption option);

    void appendItems(List<T> items);
}
