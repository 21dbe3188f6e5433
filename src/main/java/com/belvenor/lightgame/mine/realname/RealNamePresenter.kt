/*
 * Validates real-name input and, only if every check passes, sends it to the mine service, then
 * reports the parsed result back to the view.
 */
package com.belvenor.lightgame.mine.realname

import android.text.TextUtils
import com.belvenor.lightgame.R
import com.belvenor.lightgame.base.BasePresenter
import com.belvenor.lightgame.bean.result.ResultContent
import com.belvenor.lightgame.utils.JsonUtils
import com.belvenor.lightgame.utils.ParamsUtils
import com.belvenor.lightgame.utils.ToastUtils
import com.belvenor.lightgame.utils.ValidateUtils
import io.reactivex.functions.Consumer

class RealNamePresenter(private var mView: RealNameContract.RealNameViewApi) : BasePresenter(), RealNameContract.RealNamePresenterApi {
    override fun submitRealName(token: String, name: String, idNum: String) {
        // Checks run in order: empty, name format, ID format. The first failure toasts directly
        // through ToastUtils and returns, so no request is sent.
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
        applySchedulers(mine().certifyRealName(token, ParamsUtils
                .getBindIdentityBody(name, idNum))).subscribe(Consumer {
            var content = JsonUtils.fromJson(it.string(), ResultContent::class.java)
            // A code of 0 means success. Any other code, e.g. 1, shows the server's
            // content.message instead.
            if (content.code == 0) {
                mView.showCertificationSuccess()
            } else {
                mView.showToast(content.message)
            }
        }, Consumer {
            // Any error reaching this consumer shows one fixed failure string rather than the
            // error itself.
            mView.showToast(JsonUtils.getString(R.string.loading_fail_tips_1))
        })
    }
}
