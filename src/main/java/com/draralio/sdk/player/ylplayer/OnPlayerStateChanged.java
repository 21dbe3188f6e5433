/*
 * Called by YLPlayerView only when its state actually changes.
 */
package com.draralio.sdk.player.ylplayer;

public interface OnPlayerStateChanged {
    void onStateChanged(YLPlayerView playerView, PlayerState oldState, PlayerState newState);
}
