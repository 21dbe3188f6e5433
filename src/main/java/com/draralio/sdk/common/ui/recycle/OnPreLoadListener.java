/*
 * YLRecycleAdapter calls onLoadMore near the list end, only while hasMore is true.
 */
package com.draralio.sdk.common.ui.recycle;

public interface OnPreLoadListener {
    void onLoadMore();

    boolean hasMore();
}
