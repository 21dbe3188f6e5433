/*
 * Starts playback of the presenter's media, read at the moment it runs rather than when created.
 */
package com.draralio.sdk.ui.video;

class ShowPlayerRunnable implements Runnable {
    final YLVideoFragment fragment;

    ShowPlayerRunnable(YLVideoFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        fragment.playMedia(fragment.presenter.getMediaInfo());
    }
}
