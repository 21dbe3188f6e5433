/*
 * Holds the result of opening every remaining card, built from the same Node type as a single
 * open.
 */
package com.belvenor.lightgame.bean.result

/** Result of opening all remaining cards. */
data class ResultLotteryOpenRemain(val code: Int, val message: String, val data: Data) {
    /**
     * Data repeats its own code and message inside the outer envelope. The new cards come as a
     * list, where a single open gives one nullable node.
     */
    data class Data(val code: Int, val message: String, val new_nodes: List<ResultLotteryOpenSingle.Node>, val old_nodes: List<ResultLotteryOpenSingle.Node>)
}
