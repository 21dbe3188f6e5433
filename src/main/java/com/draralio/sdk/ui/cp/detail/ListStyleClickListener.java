/*
 * Click handler for the header's style icon. It forwards to the same followListener as the follow
 * button, so the presenter receives the style icon view itself.
 */
package com.draralio.sdk.ui.cp.detail;

import android.view.View;

class ListStyleClickListener implements View.OnClickListener {
    final CpHeadHolder head;

    ListStyleClickListener(CpHeadHolder head) {
        this.head = head;
    }

    @Override
    public void onClick(View v) {
        // Without a listener the click does nothing.
        if (null != head.followListener)
            head.followListener.onFollowClick(v);
    }
}
