/*
 * Receives the result of a like request. Neither outcome changes the model or UI, so the toggle
 * already applied by the presenter stands.
 */
package com.draralio.sdk.ui.feed;

import com.draralio.sdk.common.net.BaseEntity;
import com.draralio.sdk.data.net.YLCallBack;

class LikeCallback extends YLCallBack<BaseEntity> {
    final FeedModel model;

    LikeCallback(FeedModel model) {
        this.model = model;
    }

    @Override
    public void onError(int errorCode, String errorMsg, String des) {

    }

    @Override
    public void onSuccess(BaseEntity entity) {

    }
}
