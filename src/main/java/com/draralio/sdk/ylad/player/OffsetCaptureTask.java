/*
 * Runs after first layout and stores the player's screen Y minus its translation as scrollOffset,
 * the base alignOverlay subtracts.
 */
package com.draralio.sdk.ylad.player;

class OffsetCaptureTask implements Runnable {
    final AdVideoPlayer player;

    OffsetCaptureTask(AdVideoPlayer player) {
        this.player = player;
    }

    @Override
    public void run() {
        int[] playerLocation = new int[2];
        player.playerView.getLocationOnScreen(playerLocation);
        player.scrollOffset = (int) (playerLocation[1] - player.playerView.getTranslationY());
    }
}
