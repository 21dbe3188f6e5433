/*
 * Shows a phone-binding screen that reads a phone number and a verification code from two inputs
 * and passes them to a login presenter when the user taps a button. The presenter answers through
 * LoginView callbacks. A sent code starts a 60-second countdown on the code button, and a
 * successful bind closes the host activity. The views must be looked up in initView before any
 * click or callback arrives. The countdown timer is shared between onSendCodeSuccess, which
 * creates it, and onDestroyView, which cancels it.
 */
package com.belvenor.boxlib.game.home.participate.withdraw.bind;

import android.os.CountDownTimer;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;

import com.belvenor.boxlib.R;
import com.belvenor.boxlib.base.BaseFragment;

import app.util.AppUtils;
import app.util.ToastUtils;
import account.login.LoginPresenter;
import account.login.LoginView;

/**
 * Description:绑定
 */
public class BindFragment extends BaseFragment<LoginPresenter> implements View.OnClickListener, LoginView {

    public RelativeLayout backLayout;
    public EditText phoneEdit;
    public EditText codeEdit;
    public Button codeButton;
    public Button bindButton;
    /**
     * Holds the most recently started countdown so that onDestroyView can cancel it.
     */
    public CountDownTimer countDownTimer;

    @Override
    public void onSendCodeSuccess() {
        showToast(AppUtils.getStringById(R.string.has_been_sent));
        //开始倒计时
        codeButton.setEnabled(false);
        // Disabling the button blocks repeat requests until onFinish re-enables it. The plain "60"
        // shows only until the first tick replaces it with the "Ns" form.
        codeButton.setText("60");
        // Runs for 60000 ms and ticks every 1000 ms. Each tick shows the whole seconds left,
        // truncated by integer division, so 42500 ms displays as "42s". Each call replaces the
        // field with a new timer.
        countDownTimer = new CountDownTimer(60 * 1000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                if (codeButton != null) {
                    codeButton.setText(millisUntilFinished / 1000 + "s");
                }
            }

            @Override
            public void onFinish() {
                if (codeButton != null) {
                    // Re-enabling the button and relabelling it lets the user request a fresh code
                    // after the countdown ends.
                    codeButton.setEnabled(true);
                    codeButton.setText(AppUtils.getStringById(R.string.reacquire));
                }
            }
        }.start();
    }

    @Override
    public void onBindSuccess() {
        showToast(AppUtils.getStringById(R.string.bind_success));
        activity.finish();
    }

    @Override
    public void onClick(View v) {
        // Both inputs are read and trimmed on every click, even for the back button. An empty
        // field is passed on as an empty string.
        String phone = phoneEdit.getText().toString().trim();
        String code = codeEdit.getText().toString().trim();

        if (v.getId() == R.id.jqBox_rl_bind_back) {
            activity.finish();
        } else if (v.getId() == R.id.jqBox_bt_bind_get_code) {
            presenter.sendCode(phone);
        } else if (v.getId() == R.id.jqBox_bt_bind) {
            presenter.bindPhone(phone, code);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Cancelling here stops ticks and onFinish from touching the button after the fragment's
        // view is gone.
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
    }

    /**
     * The presenter sends its messages through this method, and both success callbacks above also
     * route their confirmation text through it.
     */
    @Override
    public void showToast(String msg) {
        ToastUtils.showToast(msg);
    }

    @Override
    public int getLayoutId() {
        return R.layout.jqbox_fragment_bind;
    }

    @Override
    public void initView(View v) {
        backLayout = v.findViewById(R.id.jqBox_rl_bind_back);
        phoneEdit = v.findViewById(R.id.jqBox_edt_bind_phone);
        codeEdit = v.findViewById(R.id.jqBox_edt_bind_code);
        codeButton = v.findViewById(R.id.jqBox_bt_bind_get_code);
        bindButton = v.findViewById(R.id.jqBox_bt_bind);

        backLayout.setOnClickListener(this);
        codeButton.setOnClickListener(this);
        bindButton.setOnClickListener(this);
    }

    @Override
    public LoginPresenter createPresenter() {
        return new LoginPresenter(this);
    }
}
