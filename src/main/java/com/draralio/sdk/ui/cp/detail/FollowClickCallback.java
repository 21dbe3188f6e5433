/*
 * Passes header clicks to the presenter, which receives the clicked view.
 */
package com.draralio.sdk.ui.cp.detail;

import android.view.View;

/**
 * Installed by HeadHolderCreator, whose fragment reference gives access to the presenter.
 */
class FollowClickCallback implements FollowListener {
    final HeadHolderCreator owner;

    FollowClickCallback(HeadHolderCreator headHolderCreator) {
        this.owner = headHolderCreator;
    }

    @Override
    public void onFollowClick(View view) {
        owner.fragment.presenter.handleClick(view);
    }
}
