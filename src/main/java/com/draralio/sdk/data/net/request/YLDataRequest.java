/*
 * Singleton entry for two feed-host GET calls: videos related to an id, and a sub-feed page. Each
 * builds a fresh parameter map and hands it, with the URL from Urls and the caller's callback, to
 * the shared common request.
 */
package com.draralio.sdk.data.net.request;

import com.draralio.sdk.common.net.YLCommonRequest;
import com.draralio.sdk.data.net.Path;
import com.draralio.sdk.data.net.Urls;
import com.draralio.sdk.data.net.YLCallBack;

import java.util.HashMap;
import java.util.Map;

public class YLDataRequest {
    private static final YLDataRequest INSTANCE = new YLDataRequest();

    public static YLDataRequest instance() {
        return INSTANCE;
    }

    public void getRelateVideos(String id, YLCallBack callBack) {
        Map<String, String> params = new HashMap<>();
        params.put("id", id);
        YLCommonRequest.request.requestGet(Urls.getCommonUrl(Path.VIDEO_RELATE), params, callBack);
    }

    /** feedId 0 = feed videos, 1 = little videos. */
    public void getSubFeed(int feedId, int num, String channelId, YLCallBack callBack) {
        Map<String, String> params = new HashMap<>();
        params.put("feedId", String.valueOf(feedId));
        params.put("num", String.valueOf(num));
        // Left out entirely when null rather than sent as an empty value.
        if (channelId != null) params.put("channelId", channelId);
        YLCommonRequest.request.requestGet(Urls.getCommonUrl(Path.VIDEO_SUB_FEED), params, callBack);
    }
}
