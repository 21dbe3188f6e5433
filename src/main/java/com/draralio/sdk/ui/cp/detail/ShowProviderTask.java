package com.draralio.sdk.ui.cp.detail;

import com.draralio.sdk.data.entity.Provider;

/**
 * Redraws the detail header with the given provider.
 */
class ShowProviderTask implements Runnable {

    final CpDetailPresenter presenter;
    final Provider provider;

    ShowProviderTask(CpDetailPresenter presenter, Provider provider) {
        this.presenter = presenter;
        this.provider = provider;
    }

    @Override
    public void run() {
        presenter.ui.get().updateHeader(provider);
    }
}
