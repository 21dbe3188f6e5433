/*
 * Closes the topic dialog when its close button is clicked.
 */
package com.draralio.sdk.ui.little.topic;

class DismissClickListener implements android.view.View.OnClickListener {
    final TopicDialog owner;
    DismissClickListener(TopicDialog owner) { this.owner = owner; }

    @Override
    public void onClick(android.view.View v) {
        owner.dismiss();
    }
}
