/*
 * Requests the main feed in pages of eight, allowing only one request at a time.
 */
package com.draralio.sdk.ui.little.loader;

import com.draralio.sdk.data.entity.MediaList;
import com.draralio.sdk.data.net.Path;
import com.draralio.sdk.data.net.Urls;
import com.draralio.sdk.data.net.YLCallBack;
import com.draralio.sdk.ui.little.LittleLoader;
import com.draralio.sdk.ui.little.LittlePageConfig;

import java.util.HashMap;

public class FeedLoader extends LittleLoader {

    /**
     * True from the moment a request is sent until FeedCallback sees its success or error; while
     * true, loadPage calls return without calling their callback at all.
     */
    boolean loading = false;

    @Override
    protected void loadPage(final int loadType, final YLCallBack<MediaList> callBack, final LittlePageConfig config) {
        if (loading) return;
        loading = true;
        if (loadType == 2) {
            // Type 2 resets the config's paging before the request; other types go straight out
            // with the load type as a parameter.
            resetPage(config);
        }
        HashMap<String, String> params = new HashMap<>();
        params.put("prid", "10");
        params.put("load_type", String.valueOf(loadType));
        params.put("sz", String.valueOf(8));
        requestData(Urls.getCommonUrl(Path.VIDEO_UGC_FEED), params, new FeedCallback(this, callBack));
    }
}
