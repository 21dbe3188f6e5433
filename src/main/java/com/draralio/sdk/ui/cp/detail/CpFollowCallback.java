package com.draralio.sdk.ui.cp.detail;

import com.draralio.sdk.common.net.BaseEntity;
import com.draralio.sdk.data.entity.CpIsFollowEntity;
import com.draralio.sdk.data.net.YLCallBack;

/**
 * Handles the follow-status reply by casting it to CpIsFollowEntity. When it succeeds, the first
 * cp entry's islike sets the model's provider flag and the presenter redraws the follow state.
 */
class CpFollowCallback extends YLCallBack {

    final CpDetailModel fragment;

    CpFollowCallback(CpDetailModel fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onSuccess(BaseEntity response) {
        CpIsFollowEntity entity = (CpIsFollowEntity) response;
        handleFollowResult(entity);
    }

    public void handleFollowResult(CpIsFollowEntity entity) {

        // An unsuccessful reply or an empty cp list leaves the follow flag untouched.
        if (entity.isOk() && entity.getData().cp.size() > 0) {
            fragment.provider.setFollowd(entity.getData().cp.get(0).islike == 1);
            ((CpDetailPresenter) fragment.presenter).showFollow(fragment.provider);
        }
    }

    @Override
    public void onError(int code, String message, String exception) {

    }
}
