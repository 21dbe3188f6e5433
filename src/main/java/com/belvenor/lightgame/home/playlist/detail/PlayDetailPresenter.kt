/*
 * Presenter type returned by the fragment's initPresenter; it has no members.
 */
package com.belvenor.lightgame.home.playlist.detail

class PlayDetailPresenter
