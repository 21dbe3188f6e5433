/*
 * Runs one title switch on the topic header when the scheduled job fires.
 */
package com.draralio.sdk.ui.little.topic;

class TopicSwitchRunnable implements Runnable {
    final TopicInfoView owner;
    TopicSwitchRunnable(TopicInfoView owner) { this.owner = owner; }

    @Override
    public void run() {
        owner.switchTitle();
    }
}
