package com.belvenor.lightgame.mine.bind

/**
 * Contract for binding a phone number with an SMS code.
 */
interface Bind {
    interface View {
        fun bindSuccess()
        fun getCodeSuccess()
        fun showToast(msg: String)
    }

    interface Presenter {
        fun bind(token: String, phone: String, code: String)
        fun getCode(token: String, phone: String)
    }
}
