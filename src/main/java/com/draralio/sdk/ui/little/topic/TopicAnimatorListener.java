/*
 * Shows the outgoing title copy while a slide runs and then hides it again, so it is only visible
 * during the transition. The same listener is attached to both slide animators in switchTitle, so
 * these callbacks fire once for each of them.
 */
package com.draralio.sdk.ui.little.topic;

import android.animation.Animator;
import android.view.View;

class TopicAnimatorListener implements Animator.AnimatorListener {
    final TopicInfoView owner;
    TopicAnimatorListener(TopicInfoView owner) { this.owner = owner; }

    @Override
    public void onAnimationStart(Animator animation) {
        if (owner.topicTitlePre != null) {
            owner.topicTitlePre.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        if (owner.topicTitlePre != null) {
            // Resetting the translation puts the copy back in place for the next switch, so it
            // does not stay shifted up by the previous height.
            owner.topicTitlePre.setTranslationY(0);
            owner.topicTitlePre.setVisibility(View.INVISIBLE);
        }
    }

    @Override
    public void onAnimationCancel(Animator animation) {}

    @Override
    public void onAnimationRepeat(Animator animation) {}
}
