package com.draralio.sdk.ui.little.topic;

import com.draralio.sdk.data.DataPreference;
import com.draralio.sdk.data.entity.MediaList;
import com.draralio.sdk.data.net.YLCallBack;
import com.draralio.sdk.ui.little.LittlePageConfig;
import com.draralio.sdk.ui.little.LittleLoader;

public class TopicLittlePage extends LittleLoader {

    @Override
    protected void loadPage(int page, YLCallBack<MediaList> callBack, LittlePageConfig config) {

    }

    /**
     * Both values are read from DataPreference on every call and nothing is cached here.
     */
    public static boolean isTopicDisplay() {
        return DataPreference.isTopicDisplay();
    }

    public static int getTopicInterval() {
        return DataPreference.getTopicInterval();
    }
}
