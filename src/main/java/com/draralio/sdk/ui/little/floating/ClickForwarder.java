/*
 * Passes each click on a floating view's content to the listener its owner holds at click time,
 * and does nothing when none is set.
 */
package com.draralio.sdk.ui.little.floating;

import android.view.View;

class ClickForwarder implements View.OnClickListener {
    final FloatBaseView owner;
    ClickForwarder(FloatBaseView owner) { this.owner = owner; }

    @Override
    public void onClick(View v) {
        if (owner.clickListener != null) {
            owner.clickListener.onClick(v);
        }
    }
}
