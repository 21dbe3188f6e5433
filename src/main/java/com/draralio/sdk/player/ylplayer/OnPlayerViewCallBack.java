package com.draralio.sdk.player.ylplayer;

public class OnPlayerViewCallBack {
    /** what 3: the first frame is shown. */
    public void onInfo(YLPlayerView playerView, int what, int extra) {
    }
}
