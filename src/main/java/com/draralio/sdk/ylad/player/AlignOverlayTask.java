/*
 * Posted by playAd to size the player to the ad container and move it over the container; a zero
 * container width before layout leaves the width alone, but alignment still runs.
 */
package com.draralio.sdk.ylad.player;

import android.view.ViewGroup;

class AlignOverlayTask implements Runnable {
    final AdVideoPlayer player;

    AlignOverlayTask(AdVideoPlayer player) {
        this.player = player;
    }

    @Override
    public void run() {
        if (player.adContainer == null) {
            return;
        }
        int matchWidthIfAvailable = player.adContainer.getWidth();
        if (matchWidthIfAvailable != 0 && player.playerView.getWidth() != matchWidthIfAvailable) {
            ViewGroup.LayoutParams params = player.playerView.getLayoutParams();
            params.width = matchWidthIfAvailable;
            player.playerView.setLayoutParams(params);
        }
        player.alignOverlay(player.adContainer, player.playerView);
    }
}
