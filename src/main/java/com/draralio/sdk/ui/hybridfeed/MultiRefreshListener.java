/*
 * Routes pull-to-refresh gestures in the multi feed to its presenter: a pull down calls refresh,
 * which is skipped when the presenter is null, and a pull up calls loadMore.
 */
package com.draralio.sdk.ui.hybridfeed;

import com.draralio.sdk.common.ui.widget.jelly.OnRefreshListener;

class MultiRefreshListener implements OnRefreshListener {
    final HybridMultiFeedFragment fragment;

    MultiRefreshListener(HybridMultiFeedFragment hybridMultiFeedFragment) {
        this.fragment = hybridMultiFeedFragment;
    }

    @Override
    public void onRefresh() {
        if (fragment.presenter != null)
            ((HybridMultiFeedPresenter) fragment.presenter).refresh();
    }

    @Override
    public void onLoadMore() {
        ((HybridMultiFeedPresenter) fragment.presenter).loadMore();
    }
}
