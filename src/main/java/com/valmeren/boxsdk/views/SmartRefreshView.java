/*
 * Adapts the support library's swipe-to-refresh layout to the RefreshLayout interface. A pull is
 * forwarded to refreshListener, which must later call finishRefresh to stop the spinner.
 */
package com.valmeren.boxsdk.views;

import android.content.Context;
import android.util.AttributeSet;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import app.ui.refresh.layout.RefreshLayout;
import app.ui.refresh.listener.RefreshListener;

/**
 * Pull-to-refresh around one child; a pull calls refreshListener until finishRefresh.
 */
public class SmartRefreshView extends SwipeRefreshLayout implements RefreshLayout {
    public RefreshListener refreshListener;

    public SmartRefreshView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh() {
                if (refreshListener != null) {
                    refreshListener.onPullRefresh(SmartRefreshView.this);
                } else {
                    // With no listener set, nothing would ever end the refresh, so the spinner is
                    // stopped at once.
                    setRefreshing(false);
                }
            }
        });
    }

    @Override
    public void finishRefresh() {
        setRefreshing(false);
    }
}
