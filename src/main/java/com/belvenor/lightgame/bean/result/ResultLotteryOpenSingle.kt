package com.belvenor.lightgame.bean.result

/** Result of opening one card: the new card and the ones opened before. */
data class ResultLotteryOpenSingle(val code: Int, val message: String, val data: Data) {
    data class Data(val code: Int, val message: String, val new_node: Node?, val old_nodes: List<Node>)

    data class Node(val pos: Int, val hit: Boolean)
}
