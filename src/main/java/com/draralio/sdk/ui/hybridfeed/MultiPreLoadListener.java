/*
 * Asks the multi feed presenter for the next page whenever the list signals it is close to the
 * end. hasMore reports true on every call, so preloading is never switched off here.
 */
package com.draralio.sdk.ui.hybridfeed;

import com.draralio.sdk.common.ui.recycle.OnPreLoadListener;

class MultiPreLoadListener implements OnPreLoadListener {
    final HybridMultiFeedFragment fragment;

    MultiPreLoadListener(HybridMultiFeedFragment hybridMultiFeedFragment) {
        this.fragment = hybridMultiFeedFragment;
    }

    @Override
    public void onLoadMore() {
        ((HybridMultiFeedPresenter) fragment.presenter).requestMore();
    }

    @Override
    public boolean hasMore() {
        return true;
    }
}
