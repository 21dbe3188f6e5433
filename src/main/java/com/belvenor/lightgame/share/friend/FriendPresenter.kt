/*
 * Declares an empty presenter class that FriendFragment instantiates.
 */
package com.belvenor.lightgame.share.friend

class FriendPresenter {
}
