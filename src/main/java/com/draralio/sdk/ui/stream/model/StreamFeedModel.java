/*
 * Keeps a cached list of MediaInfo for one feed id and requests more from YLDataRequest when that
 * list is empty. Fetched data returns through SubFeedCallback, which appends it to items and calls
 * dispatchResult, the same path a non-empty cache takes. dispatchResult filters the list with a
 * strategy chosen by dataObtainMode and gives the callback the first selected item plus the whole
 * list.
 */
package com.draralio.sdk.ui.stream.model;

import com.draralio.sdk.data.entity.MediaInfo;
import com.draralio.sdk.data.net.request.YLDataRequest;
import com.draralio.sdk.ui.stream.StreamDataCallback;
import com.draralio.sdk.ui.stream.StreamOption;

import java.util.LinkedList;
import java.util.List;

public final class StreamFeedModel implements FeedSource<MediaInfo> {

    /**
     * Package-private so SubFeedCallback can append fetched items; the shown code only ever adds
     * to it.
     */
    LinkedList<MediaInfo> items = new LinkedList<>();
    private StreamOption option;
     int refreshMode = 2;
     /**
      * These defaults hold until setOption gets a non-null option; dataObtainMode 3 falls to the
      * default branch of createStrategy.
      */
     int dataObtainMode = 3;
    private int feedId;
    private FeedStrategy<MediaInfo> strategy;

    public StreamFeedModel(int toInt) {
        this.feedId = toInt;
    }

    @Override
    public void loadFeed(StreamDataCallback<MediaInfo> callback) {
        if (items == null || items.isEmpty()) {
            requestFeed(callback);
            return;
        }

        dispatchResult(refreshMode, dataObtainMode, items, callback); // fetched list

    }

    @Override
    public void setOption(StreamOption option) {
        this.option = option;
        applyOption(option);
    }

    @Override
    public void appendItems(List<MediaInfo> datalist) {
        if (datalist != null)
            items.addAll(datalist);
    }

    private void applyOption(StreamOption option) {
        if (option == null)
            return;
        this.refreshMode = option.getRefreshMode();
        this.dataObtainMode = option.getDataObtainMode();
    }

    public void requestFeed(StreamDataCallback<MediaInfo> callback) {
        // Without an option, one item is requested and the channel id stays null.
        int num = 1;
        String channelId = null;
        if (option != null) {
            num = option.getNum();
            channelId = option.getChannel_id() + "";
        }

        YLDataRequest.instance().getSubFeed(feedId, num, channelId, new SubFeedCallback(this, callback));
    }

    void dispatchResult(int refreshMode, int dataObtainMode, LinkedList<MediaInfo> _items, StreamDataCallback<MediaInfo> callback) {
        // The strategy is built on the first dispatch and then reused, so a later dataObtainMode
        // from setOption does not replace it.
        if (strategy == null) {
            strategy = createStrategy(dataObtainMode);
        }

        List<MediaInfo> juice = strategy.select(_items, refreshMode);
        // An empty selection gives a null first item; the full list is passed either way.
        callback.onData(juice.isEmpty() ? null : juice.get(0), _items);
    }

    /**
     * 按数据获取模式选择数据策略
     */
    private FeedStrategy<MediaInfo> createStrategy(int dataObtainMode) {
        switch (dataObtainMode) {
            case 4:
                return new PagedStrategy<>();
            case 5:
                return new RefreshStrategy<>();
            default:
                return new DefaultStrategy<>();

        }

    }
}
