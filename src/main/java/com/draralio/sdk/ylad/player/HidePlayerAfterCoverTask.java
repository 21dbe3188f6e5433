/*
 * Hides the player view on a frame after showCover has made the cover visible again.
 */
package com.draralio.sdk.ylad.player;

import android.view.View;

class HidePlayerAfterCoverTask implements Runnable {
    final AdVideoPlayer player;

    HidePlayerAfterCoverTask(AdVideoPlayer player) {
        this.player = player;
    }

    @Override
    public void run() {
        player.playerView.setVisibility(View.GONE);
    }
}
