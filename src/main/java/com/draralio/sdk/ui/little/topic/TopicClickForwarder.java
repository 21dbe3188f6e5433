/*
 * Passes clicks on the topic row of TopicInfoView to the listener that view holds at click time,
 * and ignores clicks when none is set.
 */
package com.draralio.sdk.ui.little.topic;

import android.view.View;

class TopicClickForwarder implements View.OnClickListener {
    final TopicInfoView owner;
    TopicClickForwarder(TopicInfoView owner) { this.owner = owner; }

    @Override
    public void onClick(View v) {
        if (owner.clickListener != null) {
            owner.clickListener.onClick(v);
        }
    }
}
