/*
 * Runnable form of the fragment's scrollToTop, for code that posts or schedules work.
 */
package com.draralio.sdk.ui.video;

class ScrollToTopRunnable implements Runnable {
    final YLVideoFragment fragment;

    ScrollToTopRunnable(YLVideoFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        fragment.scrollToTop();
    }
}
