/*
 * Posted right after the player view is created, keeping it gone until rendering starts.
 */
package com.draralio.sdk.ylad.player;

import android.view.View;

class HidePlayerTask implements Runnable {
    final AdVideoPlayer player;

    HidePlayerTask(AdVideoPlayer player) {
        this.player = player;
    }

    @Override
    public void run() {
        player.playerView.setVisibility(View.GONE);
    }
}
