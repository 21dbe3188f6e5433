/*
 * Wallet response: current balances, log categories, and two log lists that reuse
 * ResultWalletDetail.Data, one for all logs and one for coin logs.
 */
package com.belvenor.lightgame.bean.result

data class ResultWalletInfo(val code: Int, val message: String, val data: Data) {
    data class Data(
        val rmb_amount: Int, val coin_amount: Int, val categories: List<Category>,
        val all_logs: List<ResultWalletDetail.Data>, val all_coin_logs: List<ResultWalletDetail.Data>
    ) {
        data class Category(val category_type: Int, val category_name: String)
    }
}
