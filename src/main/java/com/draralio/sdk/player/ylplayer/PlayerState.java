/*
 * Player states, each with a fixed int value from 0 to 7 in declaration order.
 */
package com.draralio.sdk.player.ylplayer;

public enum PlayerState {
    RESET(0), PREPARING(1), PREPARED(2), START(3), RESUME(4), PAUSE(5), COMPLETE(6), ERROR(7);

    public final int value;

    PlayerState(int value) {
        this.value = value;
    }
}
