/*
 * Wraps the caller's callback for FeedLoader. Each success or error first clears the loader's
 * loading flag, so the next page request can go out, then passes the result on unchanged.
 */
package com.draralio.sdk.ui.little.loader;

import com.draralio.sdk.common.net.BaseEntity;
import com.draralio.sdk.data.entity.MediaList;
import com.draralio.sdk.data.net.YLCallBack;

class FeedCallback extends YLCallBack{

    final FeedLoader feedLoader;
    final YLCallBack callback;

    FeedCallback(FeedLoader feedLoader, YLCallBack callBack){
        this.feedLoader = feedLoader;
        this.callback = callBack;
    }

    @Override
    public void onSuccess(BaseEntity data) {
        handleList((MediaList) data);
    }

    @Override
    public void onSuccess(Object data) {
        handleList((MediaList) data);
    }

    public void handleList(MediaList data){
        // Cleared before forwarding, so a follow-up load started from inside the caller's callback
        // is not dropped by the busy check.
        feedLoader.loading = false;
        if (callback!= null) callback.onSuccess(data);
    }

    @Override
    public void onError(int errorCode, String module, String message) {
        feedLoader.loading = false;
        callback.onError(errorCode,module,message);
    }
}
