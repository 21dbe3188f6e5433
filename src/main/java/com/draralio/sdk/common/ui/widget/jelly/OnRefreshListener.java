/*
 * Two callbacks a refreshing widget calls: one to reload, one to load more.
 */
package com.draralio.sdk.common.ui.widget.jelly;

public interface OnRefreshListener {
    void onRefresh();

    void onLoadMore();
}
