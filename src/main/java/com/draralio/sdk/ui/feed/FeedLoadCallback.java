/*
 * Handles the response to a feed request. It clears the model's loading flag, then either merges
 * the returned items through the model or reports failure. Either way it records the item count
 * with the reporter (zero on failure).
 */
package com.draralio.sdk.ui.feed;

import com.draralio.sdk.common.net.BaseEntity;
import com.draralio.sdk.data.entity.MediaList;
import com.draralio.sdk.data.net.Path;
import com.draralio.sdk.data.net.YLCallBack;
import com.draralio.sdk.reprotlib.ReporterEngine;

class FeedLoadCallback extends YLCallBack {
    final FeedModel model;
    final int loadType;

    FeedLoadCallback(FeedModel model, int loadType) {
        this.model = model;
        this.loadType = loadType;
    }

    @Override
    public void onSuccess(BaseEntity entity) {
        // Both overloads cast to MediaList. The response for this request is expected to be that
        // type.
        handleResult((MediaList) entity);
    }

    @Override
    public void onSuccess(Object entity) {
        handleResult((MediaList) entity);
    }

    public void handleResult(MediaList entity) {
        // Cleared before anything else so a later request is not blocked, whether or not data
        // arrived.
        model.loading = false;
        // A null entity, null data or an empty list all count as "nothing more". The refresh
        // indicator is stopped, a fixed toast is shown, and the list is left unchanged.
        if (entity == null || entity.getData() == null || entity.getData().size() <= 0) {
            model.presenter.onLoadError();
            model.presenter.showToast("没有更多数据了");
            ReporterEngine.instance().reportVideoFeed(0, 0, Path.VIDEO_FEED.getPath());
            return;
        }
        model.onFeedLoaded(loadType, entity.getData());
        ReporterEngine.instance().reportVideoFeed(0, entity.getData().size(), Path.VIDEO_FEED.getPath());
    }

    @Override
    public void onError(int errorCode, String errorMsg, String des) {
        // Same cleanup as an empty result, but the toast shows the server-supplied description.
        model.loading = false;
        model.presenter.onLoadError();
        model.presenter.showToast(des);
        ReporterEngine.instance().reportVideoFeed(0, 0, Path.VIDEO_FEED.getPath());
    }
}
