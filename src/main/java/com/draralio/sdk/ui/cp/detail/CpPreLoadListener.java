/*
 * Bridges the adapter's preload hook to the presenter: loading more asks for the next page, and
 * the more-data check is answered by the presenter.
 */
package com.draralio.sdk.ui.cp.detail;

import com.draralio.sdk.common.ui.recycle.OnPreLoadListener;

class CpPreLoadListener implements OnPreLoadListener {
    final CpDetailFragment fragment;

    CpPreLoadListener(CpDetailFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onLoadMore() {
        // A repeated call while a page is loading is dropped by the model's loading flag.
        fragment.presenter.requestData();
    }

    @Override
    public boolean hasMore() {
        return fragment.presenter.hasMore();
    }
}
