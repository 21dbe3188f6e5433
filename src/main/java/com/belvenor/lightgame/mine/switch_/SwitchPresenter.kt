/*
 * Runs the code request and the phone-code login for the Switch screen and reports each outcome to
 * its view. Login is a chained request: the login answer's token pair is stored, a daily-login
 * notice is sent on its own, and the user info request follows with the new token. The user info
 * answer is saved, and a set of stored flags cleared, only when that answer's code is 0. Any other
 * answer code is shown as its message, and a transport error shows a generic failure text.
 */
package com.belvenor.lightgame.mine.switch_

import android.text.TextUtils
import com.belvenor.lightgame.R
import com.belvenor.lightgame.base.BasePresenter
import com.belvenor.lightgame.bean.result.ResultContent
import com.belvenor.lightgame.bean.result.ResultDailyLogin
import com.belvenor.lightgame.bean.result.ResultLogin
import com.belvenor.lightgame.bean.result.ResultUserInfo
import com.belvenor.lightgame.config.AppState
import com.belvenor.lightgame.utils.JsonUtils
import com.belvenor.lightgame.utils.ParamsUtils
import com.belvenor.lightgame.utils.ToastUtils
import com.belvenor.lightgame.utils.SharedPrefUtils
import io.reactivex.Observable
import io.reactivex.functions.Consumer
import okhttp3.ResponseBody

class SwitchPresenter(private val mView : Switch.View) : BasePresenter() ,Switch.Presenter{
    override fun login(phone :String,code : String) {
        // Both fields must be non-empty before the phone format is checked; otherwise a generic
        // empty-input toast is shown and no request is made.
        if(!TextUtils.isEmpty(phone) && !TextUtils.isEmpty(code)){
            if(!JsonUtils.helper.isPhoneNumber(phone)){
                ToastUtils.instance.show(R.string.please_input_right_phone_number)
                return
            }
            val loginObservable = mine().mobileLogin(ParamsUtils.instance.getPhoneLoginBody(phone, code))
            val observable =  loginObservable.flatMap { responseBody ->
                val json = responseBody.string()
                val resultLogin = JsonUtils.helper.fromJson(json, ResultLogin::class.java)
                if(resultLogin.code == 0){
                    SharedPrefUtils.instance.putRefreshToken(resultLogin.data.refresh_token)
                    SharedPrefUtils.instance.putToken(resultLogin.data.token)
                    // Its result is not awaited; it only updates the login day count when it
                    // arrives.
                    notifyDailyLogin(resultLogin.data.token)
                    mine().getUserInfo(resultLogin.data.token,ParamsUtils.getEmptyBody())
                }else{
                    // The failed answer goes on; the subscriber shows its message on the main thread.
                    Observable.just(ResponseBody.create(null, json))
                }
            }

            applySchedulers(observable).subscribe(Consumer { body ->
                val json = body.string()
                val resultUserInfo = JsonUtils.helper.fromJson(json, ResultUserInfo::class.java)
                if(resultUserInfo.code == 0){
                    AppState.saveUserInfo(resultUserInfo)
                    // These stored flags are reset only after the whole login succeeds, just
                    // before the view closes the screen.
                    SharedPrefUtils.instance.clearLevelId()
                    SharedPrefUtils.instance.clearWithdrawStatus()
                    SharedPrefUtils.instance.clearClickMakeMoney()
                    SharedPrefUtils.instance.clearNotShowSingleRecommend()
                    SharedPrefUtils.instance.clearNotShowMultipleRecommend()
                    mView.loginSuccess()
                }else{
                    mView.showToast(resultUserInfo.message)
                }
            },Consumer {
                mView.showToast(JsonUtils.helper.getString(R.string.loading_fail_tips_1))
            })
        }else{
            ToastUtils.instance.show(R.string.can_not_input_empty_string)
        }
    }

    /**
     * Only emptiness is checked here, not the phone format that login checks.
     */
    override fun getCode(token :String,phone: String) {
        if(TextUtils.isEmpty(phone)){
            ToastUtils.instance.show(R.string.can_not_input_empty_string)
            return
        }
        val observable = mine().getMobileCode(token,ParamsUtils.instance.getMobileCodeBody(phone, 2))
        applySchedulers(observable).subscribe(Consumer { body ->
            val json = body.string()
            val  resultContent = JsonUtils.helper.fromJson(json,ResultContent::class.java)
            if(resultContent.code == 0){
                mView.getCodeSuccess()
            }else{
                mView.showToast(resultContent.message)
            }
        },Consumer {
            mView.showToast(JsonUtils.helper.getString(R.string.loading_fail_tips_1))
        })
    }
    private fun notifyDailyLogin(token :String){
        val observable = mine().dailyLogin(token,ParamsUtils.getEmptyBody())
        applySchedulers(observable).subscribe(Consumer { body ->
            val json = body.string()
            val resultDailyLogin = JsonUtils.helper.fromJson(json,ResultDailyLogin::class.java)
            // A non-zero code leaves the stored day count unchanged.
            if(resultDailyLogin.code == 0){
                AppState.loginTotalDays = resultDailyLogin.data.login_total_days
            }
        })
    }
}
