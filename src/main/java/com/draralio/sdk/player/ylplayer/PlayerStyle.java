package com.draralio.sdk.player.ylplayer;

/** How the picture fills the player. */
public enum PlayerStyle {
    FIT, FILL
}
