package com.draralio.sdk.ui.cp.detail;

import com.draralio.sdk.common.net.BaseEntity;
import com.draralio.sdk.data.entity.Provider;
import com.draralio.sdk.data.net.YLCallBack;

/**
 * Receives the result of a follow or unfollow request for one provider and reports it to the
 * detail presenter.
 */
class ProviderFollowCallback extends YLCallBack<BaseEntity> {

    final CpDetailModel fragment;
    final Provider provider;

    ProviderFollowCallback(CpDetailModel fragment, Provider provider) {
        this.fragment = fragment;
        this.provider = provider;
    }

    /**
     * The response body is not inspected; any success flips the provider this callback was built
     * with.
     */
    @Override
    public void onSuccess(BaseEntity response) {
        ((CpDetailPresenter) fragment.presenter).applyFollowChange(provider);
    }

    /**
     * Failures are passed on to the presenter's onFollowError.
     */
    @Override
    public void onError(int code, String message, String exception) {
        ((CpDetailPresenter) fragment.presenter).onFollowError();
    }
}
