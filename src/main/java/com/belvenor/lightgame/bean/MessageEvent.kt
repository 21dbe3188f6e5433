package com.belvenor.lightgame.bean

/** EventBus message between screens; event is the number the subscribers switch on. */
class MessageEvent(val event: Int)
