/*
 * Makes the player view visible; hideCover posts it when the video starts rendering.
 */
package com.draralio.sdk.ylad.player;

import android.view.View;

class ShowPlayerTask implements Runnable {
    final AdVideoPlayer player;

    ShowPlayerTask(AdVideoPlayer player) {
        this.player = player;
    }

    @Override
    public void run() {
        player.playerView.setVisibility(View.VISIBLE);
    }
}
