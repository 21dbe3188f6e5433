/*
 * On every tree scroll, moves the player back over its current container; nothing happens while no
 * container is set.
 */
package com.draralio.sdk.ylad.player;

import android.view.ViewTreeObserver;

class PlayerScrollSyncListener implements ViewTreeObserver.OnScrollChangedListener {
    final AdVideoPlayer player;

    PlayerScrollSyncListener(AdVideoPlayer player) {
        this.player = player;
    }

    @Override
    public void onScrollChanged() {
        if (player.adContainer != null) {
            player.alignOverlay(player.adContainer, player.playerView);
        }
    }
}
