/*
 * Runs 500 ms after a topic change to swap the "TOP n" hint back to the title and description,
 * fading both in from transparent over 500 ms.
 */
package com.draralio.sdk.ui.little.topic;

import android.view.View;

class TopicHintRunnable implements Runnable {
    final TopicInfoView owner;
    TopicHintRunnable(TopicInfoView owner) { this.owner = owner; }

    @Override
    public void run() {
        owner.hintLayout.setVisibility(View.GONE);
        owner.topTitle.setVisibility(View.VISIBLE);
        owner.topDesc.setVisibility(View.VISIBLE);
        this.owner.animateAlpha(owner.topTitle, 0, 1, 500);
        this.owner.animateAlpha(owner.topDesc, 0, 1, 500);
    }
}
