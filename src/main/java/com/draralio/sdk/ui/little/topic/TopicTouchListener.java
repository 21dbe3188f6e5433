/*
 * Ends the topic hint on touch: it hides the hint and fades the title and description back in over
 * 500 ms.
 */
package com.draralio.sdk.ui.little.topic;

import android.view.MotionEvent;
import android.view.View;

class TopicTouchListener implements View.OnTouchListener {
    final TopicInfoView owner;

    TopicTouchListener(TopicInfoView owner) { this.owner = owner; }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
            owner.hintLayout.setVisibility(View.GONE);
            owner.topTitle.setVisibility(View.VISIBLE);
            owner.topDesc.setVisibility(View.VISIBLE);
            this.owner.animateAlpha(owner.topTitle, 0, 1, 500);
            this.owner.animateAlpha(owner.topDesc, 0, 1, 500);
        // Returning false leaves the touch unconsumed. Every event in a gesture, such as a move or
        // up, repeats the swap and restarts both fades from 0.
        return false;
    }
}
