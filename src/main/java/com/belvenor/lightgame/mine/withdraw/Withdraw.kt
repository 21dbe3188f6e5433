package com.belvenor.lightgame.mine.withdraw

import com.belvenor.lightgame.bean.result.ResultWeChatConfig
import com.belvenor.lightgame.bean.result.ResultWithdraw
import com.belvenor.lightgame.bean.result.ResultWithdrawConfig

/**
 * Contract for exchanging coins (type 0) and withdrawing cash to WeChat (type 1); the
 * authenticate dialog uses the same presenter to bind a phone or an identity.
 */
interface Withdraw {
    interface View {
        fun showLoading()
        fun showMessage(msg: String)
        fun showWithdrawConfig(info: ResultWithdrawConfig.Data)
        fun onSmsSent()
        fun onIdentityBound()
        fun onPhoneBound()
        fun bindPhoneAndIdentitySuccess()
        fun showWechatConfig(result: ResultWeChatConfig.Data)
        fun showWithdrawResult(result: ResultWithdraw.Data?)
    }

    interface Presenter {
        fun getWithdrawConfig(token: String)
        fun sendMobileCode(token: String, phone: String)
        fun bindIdentity(token: String, name: String, idNum: String)
        fun bindPhone(token: String, phone: String, code: String)
        fun getWechatConfig()
        fun bindPhoneAndIdentity(token: String, phone: String, code: String, name: String, idNum: String)
        fun withdraw(token: String, id: Int)
    }
}
