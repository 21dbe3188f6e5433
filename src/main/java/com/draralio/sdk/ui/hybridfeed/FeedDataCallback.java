/*
 * Receives the network reply for one feed page request and routes it back into HybridFeedModel.
 * The load type captured at request time decides whether the batch replaces or extends the list.
 * Every outcome clears the model's loading flag so the next request can go out, and a failure
 * switches the screen to the no-network view.
 */
package com.draralio.sdk.ui.hybridfeed;

import com.draralio.sdk.common.net.BaseEntity;
import com.draralio.sdk.data.entity.MediaList;
import com.draralio.sdk.data.net.Path;
import com.draralio.sdk.data.net.YLCallBack;
import com.draralio.sdk.reprotlib.ReporterEngine;

class FeedDataCallback extends YLCallBack {
    final HybridFeedModel model;
    final int loadType;

    FeedDataCallback(HybridFeedModel model, int loadType) {
        this.model = model;
        this.loadType = loadType;
    }

    @Override
    public void onSuccess(BaseEntity entity) {
        handleResult((MediaList) entity);
    }

    @Override
    public void onSuccess(Object object) {
        handleResult((MediaList) object);
    }

    public void handleResult(MediaList mediaList) {
        // This is cleared first on every path; while it stays set, requestPage drops every later
        // request.
        model.loading = false;
        // Null or empty data leaves the list untouched, ends the refresh, shows a toast and reports
        // a count of 0.
        if (mediaList != null && mediaList.getData() != null && mediaList.getData().size() > 0) {
            // loadType is the TYPE_ constant the model sent as load_type; for example, 2 for the
            // first page makes onDataLoaded clear and replace the list.
            model.onDataLoaded(loadType, mediaList.getData());
            ReporterEngine.instance().reportVideoFeed(0, mediaList.getData().size(), Path.VIDEO_HYBRID.getPath());
        } else {
            HybridFeedPresenter presenter = (HybridFeedPresenter) (model.presenter);
            presenter.doUITask(() -> presenter.ui.get().onLoadFinished());
            presenter.showToast("没有更多内容了");
            ReporterEngine.instance().reportVideoFeed(0, 0, Path.VIDEO_HYBRID.getPath());
        }
    }

    @Override
    public void onError(int code, String msg, String error) {
        model.loading = false;
        ((HybridFeedPresenter) (model.presenter)).showNoNet();
    }


}
