package com.belvenor.lightgame.home.serverlist

/**
 * 服务器列表
 *
 */
class ServerListPresenter {

}
