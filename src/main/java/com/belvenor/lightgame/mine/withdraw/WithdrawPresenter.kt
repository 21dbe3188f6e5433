/*
 * Drives the withdrawal screen by turning view actions into network requests and passing the
 * parsed results back to the view. Each action first checks its input locally and, on bad input,
 * shows a toast and returns without sending anything. Valid input becomes a request body that runs
 * through applySchedulers, and the raw response is parsed into a result class. A code of 0 sends
 * the data to a view callback, any other code shows the server's message, and an error from the
 * request or from parsing shows a fixed failure string. The constructor's type picks the endpoints
 * for config and withdrawal: 0 uses the plain ones and any other value the WeChat ones.
 */
package com.belvenor.lightgame.mine.withdraw

import android.text.TextUtils

import com.belvenor.lightgame.R
import com.belvenor.lightgame.bean.result.ResultContent
import com.belvenor.lightgame.bean.result.ResultWeChatConfig
import com.belvenor.lightgame.bean.result.ResultWithdraw
import com.belvenor.lightgame.bean.result.ResultWithdrawConfig
import com.belvenor.lightgame.config.AppState
import com.belvenor.lightgame.base.BasePresenter
import com.belvenor.lightgame.utils.JsonUtils
import com.belvenor.lightgame.utils.ParamsUtils
import com.belvenor.lightgame.utils.ToastUtils
import com.belvenor.lightgame.utils.ValidateUtils

import io.reactivex.functions.Consumer

import okhttp3.ResponseBody

/**
 * Desc : 提现Presenter
 * <p>
 *
 */

class WithdrawPresenter(private var mView: Withdraw.View, private val type: Int) : BasePresenter(), Withdraw.Presenter {

    /**
     * Only this method calls showLoading before its request. Type 0 fetches the plain config and
     * any other value the WeChat one, and both replies parse as ResultWithdrawConfig.
     */
    override fun getWithdrawConfig(token: String) {
        mView.showLoading()
        applySchedulers(if (type == 0) mine().getWithdrawConfig(token, ParamsUtils.getEmptyBody())
        else mine().getWechatWithdrawConfig(token, ParamsUtils.getEmptyBody()))
                .subscribe(Consumer<ResponseBody> {
                    // The body is read once as a string, and a failure while parsing it goes to
                    // the error consumer rather than the else branch.
                    val result = JsonUtils.fromJson(it.string(), ResultWithdrawConfig::class.java)
                    if (result.code == 0) {
                        mView.showWithdrawConfig(result.data)
                    } else {
                        mView.showMessage(result.message)
                    }
                }, Consumer<Throwable> {
                    // This failure uses loading_fail_tips_2, while every other request here uses
                    // loading_fail_tips_1.
                    mView.showMessage(JsonUtils.getString(R.string.loading_fail_tips_2))
                })
    }

    /**
     * Only checks that the phone is non-empty. A malformed number still goes to the server, and
     * any rejection comes back through showMessage.
     */
    override fun sendMobileCode(token: String, phone: String) {
        if (TextUtils.isEmpty(phone)) {
            ToastUtils.show(R.string.can_not_input_empty_string)
            return
        }
        applySchedulers(mine().getMobileCode(token, ParamsUtils.getMobileCodeBody(phone, 1)))
                .subscribe(Consumer<ResponseBody> {
                    val result = JsonUtils.fromJson(it.string(), ResultContent::class.java)
                    if (result.code == 0) {
                        mView.onSmsSent()
                    } else {
                        mView.showMessage(result.message)
                    }
                }, Consumer<Throwable> {
                    mView.showMessage(JsonUtils.getString(R.string.loading_fail_tips_1))
                })
    }

    /**
     * The checks run in order: emptiness, then name format, then ID format. Only the first failing
     * check shows its toast, so an empty name with a malformed ID reports only the empty-input
     * message.
     */
    override fun bindIdentity(token: String, name: String, idNum: String) {
        if (TextUtils.isEmpty(name) || TextUtils.isEmpty(idNum)) {
            ToastUtils.show(R.string.can_not_input_empty_string)
            return
        }
        if (!ValidateUtils.isRealName(name)) {
            ToastUtils.show(R.string.real_name_wrong_format)
            return
        }
        if (!ValidateUtils.isIdNumber(idNum)) {
            ToastUtils.show(R.string.identity_number_wrong_format)
            return
        }
        applySchedulers(mine().certifyRealName(token, ParamsUtils.getBindIdentityBody(name, idNum)))
                .subscribe(Consumer<ResponseBody> {
                    val result = JsonUtils.fromJson(it.string(), ResultContent::class.java)
                    if (result.code == 0) {
                        mView.onIdentityBound()
                    } else {
                        mView.showMessage(result.message)
                    }
                }, Consumer<Throwable> {
                    mView.showMessage(JsonUtils.getString(R.string.loading_fail_tips_1))
                })
    }

    /**
     * Only checks that the phone and code are non-empty, with no format check. Format errors are
     * left to the server.
     */
    override fun bindPhone(token: String, phone: String, code: String) {
        if (TextUtils.isEmpty(phone) || TextUtils.isEmpty(code)) {
            ToastUtils.show(R.string.can_not_input_empty_string)
            return
        }
        applySchedulers(mine().bindPhone(token, ParamsUtils.getBindPhoneBody(phone, code)))
                .subscribe(Consumer<ResponseBody> {
                    val result = JsonUtils.fromJson(it.string(), ResultContent::class.java)
                    if (result.code == 0) {
                        // Stored before the view callback runs, so onPhoneBound and anything it
                        // triggers already see the new number in AppState.
                        AppState.userMobile = phone
                        mView.onPhoneBound()
                    } else {
                        mView.showMessage(result.message)
                    }
                }, Consumer<Throwable> {
                    mView.showMessage(JsonUtils.getString(R.string.loading_fail_tips_1))
                })
    }

    /**
     * Unlike the other requests, this one takes no token and goes through common() instead of
     * mine().
     */
    override fun getWechatConfig() {
        applySchedulers(common().getWechatConfig(ParamsUtils.getEmptyBody()))
                .subscribe(Consumer<ResponseBody> {
                    val result = JsonUtils.fromJson(it.string(), ResultWeChatConfig::class.java)
                    if (result.code == 0) {
                        mView.showWechatConfig(result.data)
                    } else {
                        mView.showMessage(result.message)
                    }
                }, Consumer<Throwable> {
                    mView.showMessage(JsonUtils.getString(R.string.loading_fail_tips_1))
                })
    }

    /**
     * The checks run in order: emptiness of all four fields, phone format, real-name format, then
     * ID format. For example, a filled-in but malformed phone with a valid name and ID stops at
     * the phone toast, and the name and ID checks never run.
     */
    override fun bindPhoneAndIdentity(token: String, phone: String, code: String, name: String, idNum: String) {
        if (TextUtils.isEmpty(phone) || TextUtils.isEmpty(code) || TextUtils.isEmpty(name) || TextUtils.isEmpty(idNum)) {
            ToastUtils.show(R.string.can_not_input_empty_string)
            return
        }
        if (!JsonUtils.isPhoneNumber(phone)) {
            ToastUtils.show(R.string.please_input_right_phone_number)
            return
        }
        if (!ValidateUtils.isRealName(name)) {
            ToastUtils.show(R.string.real_name_wrong_format)
            return
        }
        if (!ValidateUtils.isIdNumber(idNum)) {
            ToastUtils.show(R.string.identity_number_wrong_format)
            return
        }
        // The phone, code, name and ID are sent in one request, so the view gets a single success
        // callback for both bindings.
        applySchedulers(mine().bindPhoneAndIdentity(token, ParamsUtils.getBindMobileAndIdentityBody(phone, code, name, idNum)))
                .subscribe(Consumer<ResponseBody> {
                    val result = JsonUtils.fromJson(it.string(), ResultContent::class.java)
                    if (result.code == 0) {
                        mView.bindPhoneAndIdentitySuccess()
                    } else {
                        mView.showMessage(result.message)
                    }
                }, Consumer<Throwable> {
                    mView.showMessage(JsonUtils.getString(R.string.loading_fail_tips_1))
                })
    }

    /**
     * No local checks run here. The id goes to either endpoint with an empty body, and type picks
     * the endpoint the same way as in getWithdrawConfig.
     */
    override fun withdraw(token: String, id: Int) {
        applySchedulers(if (type == 0) mine().withdraw(id, token, ParamsUtils.getEmptyBody())
        else mine().withdrawWechat(id, token, ParamsUtils.getEmptyBody()))
                .subscribe(Consumer<ResponseBody> {
                    // The reply is parsed as ResultWithdraw for both endpoints, so both must
                    // return the same shape.
                    val result = JsonUtils.fromJson(it.string(), ResultWithdraw::class.java)
                    if (result.code == 0) {
                        mView.showWithdrawResult(result.data)
                    } else {
                        mView.showMessage(result.message)
                    }
                }, Consumer<Throwable> {
                    mView.showMessage(JsonUtils.getString(R.string.loading_fail_tips_1))
                })
    }
}
