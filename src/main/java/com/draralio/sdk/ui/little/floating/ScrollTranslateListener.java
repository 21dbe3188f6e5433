/*
 * Moves the floating view against the list's scroll and fades it in proportion to how far it has
 * moved.
 */
package com.draralio.sdk.ui.little.floating;

import androidx.recyclerview.widget.RecyclerView;

import com.draralio.sdk.common.util.FSScreen;

class ScrollTranslateListener extends RecyclerView.OnScrollListener {
    final FloatBaseView owner;

    ScrollTranslateListener(FloatBaseView owner) { this.owner = owner; }

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        super.onScrolled(recyclerView, dx, dy);

        owner.setTranslationY(owner.getTranslationY() - dy);
        int H = FSScreen.getScreenHeight();
        // For example, with H = 2000 and a net 500 px scrolled down, translationY is -500 and
        // alpha is 1500 / 2000 = 0.75.
        owner.setAlpha((owner.getTranslationY() + H) / H);
    }
}
