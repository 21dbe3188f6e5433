/*
 * Screen where the user enters a phone number and a code, asks for the code to be sent, and then
 * logs in. Button clicks read both fields and pass them to SwitchPresenter, which answers through
 * the Switch.View callbacks. A successful code request locks the request button for a 60-second
 * countdown. A successful login clears a cache and closes the hosting activity.
 */
package com.belvenor.lightgame.mine.switch_

import android.os.CountDownTimer
import android.view.View
import com.belvenor.lightgame.R
import com.belvenor.lightgame.base.BaseFragment
import com.belvenor.lightgame.utils.JsonUtils
import com.belvenor.lightgame.utils.ToastUtils
import com.belvenor.lightgame.utils.SharedPrefUtils
import kotlinx.android.synthetic.main.fragment_mine_switch.*

class SwitchFragment : BaseFragment<SwitchPresenter>() ,View.OnClickListener,Switch.View{
    override fun initPresenter(): SwitchPresenter = SwitchPresenter(this)

    // Held so that onDestroyView can cancel the countdown; it stays null until the first
    // successful code request.
    private var countDownTimer : CountDownTimer?=null
    override fun setLayoutId(): Int = R.layout.fragment_mine_switch

    override fun initView() {
        bt_switch_get_code.setOnClickListener(this)
        bt_switch_login.setOnClickListener(this)
    }

    override fun onClick(v: View?) {
        val phone = edt_switch_phone.text.toString().trim()
        val code = edt_switch_code.text.toString().trim()
        when(v!!.id){
            // The stored token goes with the code request; the phone is only trimmed here, and the
            // presenter checks it.
            R.id.bt_switch_get_code ->presenter.getCode(SharedPrefUtils.instance.getToken()!!,phone)
            R.id.bt_switch_login ->presenter.login(phone,code)
        }
    }

    override fun loginSuccess() {
        JsonUtils.helper.clearCache()
        mActivity.finish()

    }

    override fun getCodeSuccess() {
        ToastUtils.instance.showCompleteToast(R.string.has_been_sent)
        bt_switch_get_code.isEnabled = false
        bt_switch_get_code.text = "60"
        // Runs 60000 ms in total and ticks every 1000 ms; for example, 42500 ms left shows 42s
        // because the division truncates.
        countDownTimer = object : CountDownTimer(1000L*60,1000L){
            override fun onTick(millisUntilFinished: Long) {
                bt_switch_get_code.text = (millisUntilFinished/1000).toString() + "s"
            }

            override fun onFinish() {
                bt_switch_get_code.isEnabled = true
                bt_switch_get_code.text = JsonUtils.helper.getString(R.string.reacquire)
            }

        }
        countDownTimer?.start()
    }

    override fun showToast(msg: String) {
        ToastUtils.instance.show(msg)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Stops ticks from writing to the button after its view is gone.
        countDownTimer?.cancel()
    }

}
