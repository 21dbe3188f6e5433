package com.belvenor.lightgame.home.playlist

/**
 * 赚钱游戏
 */
class PlayListPresenter
