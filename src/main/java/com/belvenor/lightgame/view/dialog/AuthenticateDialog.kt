/*
 * Shows a dialog that cannot be cancelled and collects either a real name and ID number or a phone
 * number with an SMS code, then passes them with the stored token to the withdraw presenter. The
 * constructor flag decides both which input section is visible and which presenter call the
 * confirm button makes. Nothing in the dialog calls startCountDown itself, so a caller has to run
 * it to lock the code button for 60 seconds. dismiss stops that timer.
 */
package com.belvenor.lightgame.view.dialog

import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.os.CountDownTimer
import android.view.View
import android.widget.Button
import android.widget.EditText
import android.widget.LinearLayout
import com.belvenor.lightgame.R
import com.belvenor.lightgame.mine.withdraw.Withdraw
import com.belvenor.lightgame.utils.JsonUtils
import com.belvenor.lightgame.utils.SharedPrefUtils

/**
 * 身份认证和绑定手机号
 */
class AuthenticateDialog(context: Context, private val justAuthenticateRealName: Boolean, private val presenter: Withdraw.Presenter)
    : Dialog(context, R.style.my_dialog) {

    private var countDownTimer: CountDownTimer? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.dialog_authenticate)
        setCancelable(false)

        // The token is read once when the dialog is created, and the !! throws a
        // NullPointerException here if none is stored.
        val token = SharedPrefUtils.getInstance().getToken()!!
        // In real-name mode only the bind section is hidden, so the real-name section keeps its
        // layout visibility. In phone mode the real-name section is hidden explicitly.
        if (justAuthenticateRealName) {
            findViewById<LinearLayout>(R.id.ll_authenticate_bind).visibility = View.GONE
        } else {
            findViewById<LinearLayout>(R.id.ll_authenticate_bind).visibility = View.VISIBLE
            findViewById<LinearLayout>(R.id.ll_authenticate_real_name).visibility = View.GONE
        }

        findViewById<Button>(R.id.bt_authenticate_close).setOnClickListener { dismiss() }
        findViewById<Button>(R.id.bt_authenticate_get_code).setOnClickListener {
            val phone = findViewById<EditText>(R.id.edt_authenticate_phone).text.toString().trim()
            presenter.sendMobileCode(token, phone)
        }
        findViewById<Button>(R.id.bt_authenticate_confirm_bind).setOnClickListener {
            val realName = findViewById<EditText>(R.id.edt_authenticate_real_name).text.toString().trim()
            val idNum = findViewById<EditText>(R.id.edt_authenticate_id_num).text.toString().trim()
            // This branch mirrors the visibility choice above. In phone mode the name and ID
            // fields are still read but never used.
            if (justAuthenticateRealName) {
                presenter.bindIdentity(token, realName, idNum)
            } else {
                val phone = findViewById<EditText>(R.id.edt_authenticate_phone).text.toString().trim()
                val code = findViewById<EditText>(R.id.edt_authenticate_code).text.toString().trim()
                presenter.bindPhone(token, phone, code)
            }
        }
    }

    /**
     * Disabling the button first stops repeated taps from requesting more codes during the
     * countdown.
     */
    fun startCountDown() {
        // 验证码获取后倒计时
        findViewById<Button>(R.id.bt_authenticate_get_code).isEnabled = false
        findViewById<Button>(R.id.bt_authenticate_get_code).text = "60"
        countDownTimer = object: CountDownTimer(60 * 1000, 1000) {

            override fun onTick(millisUntilFinished: Long) {
                // The value is truncated by integer division, so 59999 ms remaining shows as
                // "59s".
                findViewById<Button>(R.id.bt_authenticate_get_code).text =
                        (millisUntilFinished / 1000).toString() + "s"
            }

            override fun onFinish() {
                findViewById<Button>(R.id.bt_authenticate_get_code).isEnabled = true
                findViewById<Button>(R.id.bt_authenticate_get_code).text = JsonUtils.getString(R.string.reacquire)
            }
        }.start()
    }

    override fun dismiss() {
        super.dismiss()
        // Cancelling stops onTick and onFinish from touching the button of a closed dialog.
        countDownTimer?.cancel()
    }
}
