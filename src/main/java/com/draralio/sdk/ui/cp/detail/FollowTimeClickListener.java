/*
 * Time-gated click handler for the header's follow button that forwards the click to the header's
 * followListener, if one is set.
 */
package com.draralio.sdk.ui.cp.detail;

import android.view.View;

import com.draralio.sdk.common.ui.listener.OnTimeClickListener;

class FollowTimeClickListener extends OnTimeClickListener {
    final CpHeadHolder head;

    FollowTimeClickListener(CpHeadHolder cpHeadHolder, long interval) {
        super(interval);
        this.head = cpHeadHolder;
    }

    @Override
    public void onTimeClick(View v) {
        // Before the adapter creates the header there is no listener, and the click is dropped.
        if (null != head.followListener)
            head.followListener.onFollowClick(v);
    }
}
