/*
 * Base for the page sources of the little-video pager. Subclasses fetch pages in loadPage, can use
 * requestData for a GET request, and keep the page counter in the config passed in.
 * LittlePresenter sets itself on the loader before any load.
 */
package com.draralio.sdk.ui.little;

import com.draralio.sdk.common.net.YLCommonRequest;
import com.draralio.sdk.common.ui.mvp.YLPresenter;
import com.draralio.sdk.data.entity.MediaInfo;
import com.draralio.sdk.data.entity.MediaList;
import com.draralio.sdk.data.net.YLCallBack;

import java.util.HashMap;

/** Loads pages of a little-video pager. loadType: 0 next, 1 previous, 2 refresh. */
public abstract class LittleLoader {
    public LittlePresenter presenter;

    public void setPresenter(YLPresenter presenter) {
        // The cast throws unless the presenter is a LittlePresenter.
        this.presenter = (LittlePresenter) presenter;
    }

    protected abstract void loadPage(int loadType, YLCallBack<MediaList> callBack, LittlePageConfig config);

    protected void requestData(String url, HashMap<String, String> params, YLCallBack callBack) {
        YLCommonRequest.request.requestGet(url, params, callBack);
    }

    protected void resetPage(LittlePageConfig config) {
        // Sets nowPage back to 0 on the config object the caller passes.
        config.nowPage = 0;
    }

    /**
     * Called with the index when a page is shown or selected; does nothing unless a subclass
     * overrides it.
     */
    protected void onMediaClicked(int position, MediaInfo data) {
    }
}
