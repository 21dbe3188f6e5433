// Stand-in for the Leto/MGC mini-game SDK: why a jump failed.
package com.mgc.leto.game.base.listener;

public enum JumpError {
    NOT_AVAILABLE
}
