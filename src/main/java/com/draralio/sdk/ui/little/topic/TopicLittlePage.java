/*
 * Loads video pages for one topic from the topic endpoint, eight items at a time, and exposes
 * stored topic display settings.
 */
package com.draralio.sdk.ui.little.topic;

import android.text.TextUtils;

import com.draralio.sdk.data.DataPreference;
import com.draralio.sdk.data.entity.MediaList;
import com.draralio.sdk.data.net.Path;
import com.draralio.sdk.data.net.Urls;
import com.draralio.sdk.data.net.YLCallBack;
import com.draralio.sdk.ui.little.LittlePageConfig;
import com.draralio.sdk.ui.little.LittleLoader;

import java.util.HashMap;

public class TopicLittlePage extends LittleLoader {

    @Override
    protected void loadPage(int page, YLCallBack<MediaList> callBack, LittlePageConfig config) {
        // Previous (1) is rejected; a refresh (2) starts the topic over from its first page.
        if (page == 1 || config == null || TextUtils.isEmpty(config.topicId)) {
            // Page 1 fails with an empty message, while a missing config or topic id fails with
            // the invalid-id message.
            callBack.onError(0, "", page == 1 ? "" : "话题id非法！");
            return;
        }
        if (page == 2) resetPage(config);
        HashMap<String, String> params = new HashMap<>();
        params.put("topic_id", config.topicId);
        params.put("video_type", String.valueOf(config.videoType));
        // The pre-increment stores the page being requested. For example, nowPage 0 requests pg 1
        // and leaves nowPage at 1.
        params.put("pg", String.valueOf(++config.nowPage));
        params.put("sz", "8");
        requestData(Urls.getCommonUrl(Path.VIDEO_TOPIC), params, callBack);
    }

    /**
     * Both statics just read the values stored in DataPreference.
     */
    public static boolean isTopicDisplay() {
        return DataPreference.isTopicDisplay();
    }

    public static int getTopicInterval() {
        return DataPreference.getTopicInterval();
    }
}
