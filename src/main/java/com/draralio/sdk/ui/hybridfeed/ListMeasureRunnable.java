/*
 * Sets the scroll listener's focus point from the list's measured size: centered horizontally and
 * one third down. A 1080 by 1920 list gives (540, 640).
 */
package com.draralio.sdk.ui.hybridfeed;

class ListMeasureRunnable implements Runnable {
    final HybridFeedFragment fragment;

    ListMeasureRunnable(HybridFeedFragment hybridFeedFragment) {
        this.fragment = hybridFeedFragment;
    }

    @Override
    public void run() {
        fragment.focusX = fragment.recyclerView.getMeasuredWidth() / 2;
        fragment.focusY = fragment.recyclerView.getMeasuredHeight() / 3;
    }
}
