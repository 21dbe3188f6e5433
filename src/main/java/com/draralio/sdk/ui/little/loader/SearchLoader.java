/*
 * Loads keyword search results for the little-video player, eight per page. Only a load type other
 * than 1 and 2 requests anything; types 1 and 2 fail at once, and such a load without a config or
 * keyword reports an error instead.
 */
package com.draralio.sdk.ui.little.loader;

import android.text.TextUtils;

import com.draralio.sdk.data.entity.MediaList;
import com.draralio.sdk.data.net.Path;
import com.draralio.sdk.data.net.Urls;
import com.draralio.sdk.data.net.YLCallBack;
import com.draralio.sdk.ui.little.LittleLoader;
import com.draralio.sdk.ui.little.LittlePageConfig;

import java.util.HashMap;

public class SearchLoader extends LittleLoader {

    @Override
    protected void loadPage(int loadType, final YLCallBack<MediaList> callback, LittlePageConfig config) {
        if (loadType == 2) {
            callback.onError(0, "0", "");
        } else if (loadType == 1) {
            callback.onError(0, "0", "");
        } else {
            if (config != null && !TextUtils.isEmpty(config.keyword)) {
                HashMap<String, String> params = new HashMap<>();
                params.put("keyword", config.keyword);
                params.put("video_type", String.valueOf(config.videoType));
                // nowPage is advanced before it is sent: at 2 the request asks for page 3 and the
                // config keeps 3.
                params.put("pg", String.valueOf(++config.nowPage));
                params.put("sz", "8");
                requestData(Urls.getCommonUrl(Path.VIDEO_SEARCH), params, callback);
            } else {
                callback.onError(0, "0", "请求非法！");
            }
        }
    }
}
