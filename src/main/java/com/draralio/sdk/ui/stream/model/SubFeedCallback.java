/*
 * Carries a YLDataRequest response back into StreamFeedModel. Both success overloads cast the
 * payload to MediaList, and a non-empty data list is appended to the owner's items and dispatched
 * again with the owner's current modes. A null or empty result, or an error, never reaches the
 * stream callback.
 */
package com.draralio.sdk.ui.stream.model;

import com.draralio.sdk.common.net.BaseEntity;
import com.draralio.sdk.data.entity.MediaList;
import com.draralio.sdk.data.net.YLCallBack;
import com.draralio.sdk.ui.stream.StreamDataCallback;

class SubFeedCallback extends YLCallBack {

    final StreamFeedModel owner;
    final StreamDataCallback callback;

    SubFeedCallback(StreamFeedModel owner, StreamDataCallback callback) {
        this.owner = owner;
        this.callback = callback;
    }

    @Override
    public void onSuccess(BaseEntity model) {
        handleResult((MediaList) model);
    }

    @Override
    public void onSuccess(Object success) {
        handleResult((MediaList) success);
    }

    public void handleResult(MediaList result) {
        if (result != null && result.getData() != null && !result.getData().isEmpty()) {
            // Appending rather than replacing means the dispatched list holds both the cached and
            // the new items.
            owner.items.addAll(result.getData()); // merge new list
            owner.dispatchResult(owner.refreshMode, owner.dataObtainMode, owner.items, this.callback); // refresh list
        }
    }

    @Override
    public void onError(int code, String msg, String requestId) {
    }
}
