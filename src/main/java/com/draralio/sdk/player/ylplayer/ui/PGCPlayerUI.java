package com.draralio.sdk.player.ylplayer.ui;

import com.draralio.sdk.ylad.view.PGCPlayerAdUI;

/** Controls of the long-video player: its title inset and the player ads it shows. */
public class PGCPlayerUI {
    int titleLeftPadding;
    PGCPlayerAdUI adUI;

    public PGCPlayerUI titleLeftPadding(int padding) {
        titleLeftPadding = padding;
        return this;
    }

    public PGCPlayerUI itemUI(PGCPlayerAdUI adUI) {
        this.adUI = adUI;
        return this;
    }

    public PGCPlayerAdUI getAdUI() {
        return adUI;
    }
}
