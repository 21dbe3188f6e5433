package com.draralio.sdk.ui.cp.detail;

import com.draralio.sdk.data.entity.Provider;

/**
 * Pushes the provider's follow state to the fragment's follow view.
 */
class UpdateFollowTask implements Runnable {

    final CpDetailPresenter presenter;
    final Provider provider;

    UpdateFollowTask(CpDetailPresenter presenter, Provider provider) {
        this.presenter = presenter;
        this.provider = provider;
    }

    @Override
    public void run() {
        presenter.ui.get().updateFollowState(provider);
    }
}
