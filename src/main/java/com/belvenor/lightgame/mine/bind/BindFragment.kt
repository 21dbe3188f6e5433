/*
 * Lets the user bind a phone number by requesting a verification code and then submitting it.
 * Clicks pass the trimmed field values and the stored token to BindPresenter, which answers
 * through getCodeSuccess, bindSuccess or showToast. A successful code request disables the request
 * button and starts a 60-second countdown. A successful bind opens a dialog whose two choices both
 * finish the host activity, and only one of them returns a result. The countdown is cancelled when
 * the view is destroyed.
 */
package com.belvenor.lightgame.mine.bind

import android.content.Intent
import android.os.CountDownTimer
import android.view.View
import com.belvenor.lightgame.R
import com.belvenor.lightgame.base.BaseFragment
import com.belvenor.lightgame.utils.InputMethodUtil
import com.belvenor.lightgame.utils.JsonUtils
import com.belvenor.lightgame.utils.ToastUtils
import com.belvenor.lightgame.utils.SharedPrefUtils
import com.belvenor.lightgame.view.dialog.BindSuccessDialog
import kotlinx.android.synthetic.main.fragment_mine_bind.*

class BindFragment : BaseFragment<BindPresenter>(), View.OnClickListener, Bind.View {

    /**
     * presenter创建的唯一入口
     */
    override fun initPresenter(): BindPresenter = BindPresenter(this)

    // Kept so onDestroyView can cancel it; stays null until a code request succeeds.
    private var countDownTimer: CountDownTimer? = null

    override fun initView() {
        bt_bind_get_code.setOnClickListener(this)
        bt_bind.setOnClickListener(this)
    }

    override fun onClick(v: View?) {
        // Both fields are read on every click; empty values are caught by the presenter, which
        // shows a toast and sends no request.
        val bind_phone = edt_bind_phone.text.toString().trim()
        val bind_code = edt_bind_code.text.toString().trim()

        when (v!!.id) {
            // A stored token is required here; the !! assertion throws if getToken() returns null.
            R.id.bt_bind_get_code -> {
                (presenter as BindPresenter).getCode(SharedPrefUtils.getInstance().getToken()!!, bind_phone)
            }
            R.id.bt_bind -> {
                (presenter as BindPresenter).bind(SharedPrefUtils.getInstance().getToken()!!, bind_phone, bind_code)
            }
        }
    }

    override fun bindSuccess() {
        val bindSuccessDialog = BindSuccessDialog(mActivity, object : BindSuccessDialog.OnDialogClickListener {
            // Finishes without setting a result, unlike onEarnMoreMoney.
            override fun onDirectReceive() {
                InputMethodUtil.closeInputMethod(mActivity)
                mActivity.finish()
            }

            override fun onEarnMoreMoney() {
                // hand the bound phone number back to the caller
                val data = Intent()
                data.putExtra(BIND_PHONE, edt_bind_phone.text.toString().trim())
                // The caller gets result code 1002 with the trimmed number under BIND_PHONE.
                mActivity.setResult(1002, data)
                mActivity.finish()
            }
        })
        bindSuccessDialog.show()
    }

    override fun setLayoutId(): Int {
        return R.layout.fragment_mine_bind
    }


    override fun getCodeSuccess() {
        ToastUtils.showCompleteToast(R.string.has_been_sent)
        // Disabled until onFinish so no second request, and no second timer, can start during the
        // countdown.
        bt_bind_get_code.isEnabled=false
        bt_bind_get_code.text = "60"
        countDownTimer = object : CountDownTimer(60000, 1000) {
            override fun onTick(millisUntilFinished: Long) {
                // Guards ticks that arrive after the view is gone, when the synthetic lookup
                // yields null.
                if (bt_bind_get_code != null) {
                    // Integer division drops the fraction, e.g. 59400 ms left shows "59s".
                    bt_bind_get_code.text = (millisUntilFinished / 1000).toString() + "s"
                }
            }

            override fun onFinish() {
                if (bt_bind_get_code != null) {
                    bt_bind_get_code.isEnabled=true

                    bt_bind_get_code.text = JsonUtils.getString(R.string.reacquire)
                }
            }
        }
        countDownTimer!!.start()
    }

    override fun showToast(msg:String) {
        ToastUtils.show(msg)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Stops later ticks from touching the destroyed view; the safe call covers the case where
        // no code was ever sent.
        countDownTimer?.cancel()
    }

    companion object {
        const val BIND_PHONE = "BIND_PHONE"
    }
}
