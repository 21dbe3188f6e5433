/*
 * Loads a video list for the config's cpId page by page, for the little-video player. Only a load
 * type other than 1 and 2 sends a request, built from the cpId, the video type and the next page
 * number in pages of 20. Types 1 and 2 fail at once through the callback.
 */
package com.draralio.sdk.ui.little.loader;

import android.text.TextUtils;

import com.draralio.sdk.common.util.FSLogcat;
import com.draralio.sdk.data.entity.MediaList;
import com.draralio.sdk.data.net.Path;
import com.draralio.sdk.data.net.Urls;
import com.draralio.sdk.data.net.YLCallBack;
import com.draralio.sdk.ui.little.LittleLoader;
import com.draralio.sdk.ui.little.LittlePageConfig;

import java.util.HashMap;

public class CpLoader extends LittleLoader {

    @Override
    protected void loadPage(int loadType, YLCallBack<MediaList> callback, LittlePageConfig config) {
        if (loadType == 2) {
            callback.onError(0, "", "");
        } else if (loadType == 1) {
            callback.onError(0, "", "");
        } else if (config != null && !TextUtils.isEmpty(config.cpId)) {
            HashMap<String, String> params = new HashMap<>();
            params.put("cp_id", config.cpId);
            params.put("sz", "20");
            // Pre-increment: nowPage 0 sends pg=1 and leaves the config at 1, so each call asks
            // for the page after the last one.
            params.put("pg", String.valueOf(++config.nowPage));
            params.put("video_type", config.videoType + "");
            requestData(Urls.getCommonUrl(Path.VIDEO_CP_VIDEO), params, callback);
        } else {
            // A null config or empty cpId reports an error to the callback and logs it, and no
            // request is made.
            callback.onError(0, "", "作者id非法！");
            FSLogcat.e("YL_LITTLE_MODEL", "cpId 不能为空 ！！！");
        }
    }
}
