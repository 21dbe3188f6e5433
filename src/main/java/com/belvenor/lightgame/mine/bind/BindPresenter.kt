/*
 * Checks the inputs, then sends the code or bind request through mine() with applySchedulers. Each
 * response body is parsed as ResultContent. Code 0 triggers the matching view callback, and any
 * other code shows the server message. A failed request shows one generic failure string.
 */
package com.belvenor.lightgame.mine.bind

import android.text.TextUtils
import com.belvenor.lightgame.R
import com.belvenor.lightgame.base.BasePresenter
import com.belvenor.lightgame.bean.result.ResultContent
import com.belvenor.lightgame.config.AppState
import com.belvenor.lightgame.utils.JsonUtils
import com.belvenor.lightgame.utils.ParamsUtils
import com.belvenor.lightgame.utils.ToastUtils

class BindPresenter(private var mView: Bind.View) : BasePresenter(), Bind.Presenter {

    override fun bind(token: String, phone: String, code: String) {
        // Both values must be non-empty; otherwise the toast is shown directly, not through the
        // view, and no request is sent.
        if (!TextUtils.isEmpty(phone) && !TextUtils.isEmpty(code)) {
            applySchedulers(mine().bindPhone(token, ParamsUtils.getBindPhoneBody(phone, code)))
                    .subscribe({ m ->
                        val data = m.string()
                        val result = JsonUtils.fromJson(data, ResultContent::class.java)
                        // Only code 0 counts as success; any other code shows result.message.
                        if (result.code == 0) {
                            // remember the newly bound phone number
                            AppState.userMobile = phone
                            // The number is stored before the success dialog opens.
                            mView.bindSuccess()
                        } else {
                            mView.showToast(result.message)
                        }
                    }, { mView.showToast(JsonUtils.getString(R.string.loading_fail_tips_1)) })

        } else {
            ToastUtils.show(R.string.can_not_input_empty_string)
        }
    }

    override fun getCode(token: String, phone: String) {
        // Same empty-input rule as bind, checked for the phone only.
        if (TextUtils.isEmpty(phone)) {
            ToastUtils.show(R.string.can_not_input_empty_string)
        } else {
            // In RxJava, an exception thrown inside the success lambda, such as a parse failure,
            // also reaches the error handler and shows the generic string.
            applySchedulers(mine().getMobileCode(token, ParamsUtils.getMobileCodeBody(phone, 1))).subscribe({ m ->
                val data = m.string()
                val result = JsonUtils.fromJson(data, ResultContent::class.java)
                if (result.code == 0) {
                    mView.getCodeSuccess()
                } else {
                    mView.showToast(result.message)
                }
            }, { mView.showToast(JsonUtils.getString(R.string.loading_fail_tips_1)) })
        }

    }

}
