/*
 * Pairs a view that reports success or a message with a presenter that submits token, name and ID
 * number.
 */
package com.belvenor.lightgame.mine.realname

interface RealNameContract {
    interface RealNameViewApi {
        /**
         * 实名认证成功
         */
        fun showCertificationSuccess()
        fun showToast(msg: String)
    }

    interface RealNamePresenterApi {
        fun submitRealName(token: String, name: String, idNum: String)
    }
}
