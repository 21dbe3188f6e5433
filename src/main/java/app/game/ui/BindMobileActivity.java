/*
 * Phone-binding screen. onFirstVisible shows either the bound number or the entry form, chosen by
 * whether the cached user has a mobile, and prepares a 60-second resend countdown. onClick
 * validates the number, then posts either a send-code request or a bind request carrying the code.
 * The answers go to SendCodeCallback and BindMobileCallback, both wrapping the BindMobileHelper
 * built from this fragment. The countdown is cancelled in onDestroy.
 */
package app.game.ui;

import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import app.base.AppConfig;
import app.base.BaseFragment2;
import app.download.DownloadTasks;
import app.download.RequestParams;
import app.permission.DeviceUtils;
import app.welfare.BindMobileCallback;
import app.welfare.BindMobileHelper;
import app.welfare.BindMobileView;
import app.welfare.SendCodeCallback;

import com.valmeren.boxsdk.R;
import com.valmeren.boxsdk.views.titlebar.DddTitleBar;

/**
 * 绑定手机：获取短信验证码（60 秒后可重发），输入后绑定；已绑定时显示号码
 */
public class BindMobileActivity extends BaseFragment2 implements BindMobileView, View.OnClickListener {
    public DddTitleBar titleBar;
    public View boundLayout, bindLayout;
    public TextView mobileText, sendCodeText;
    public EditText mobileEdit, codeEdit;
    public View bindButton;
    /** 正在绑定的手机号 */
    public String mobile;
    public CountDownTimer timer;
    public BindMobileHelper helper;

    @Override
    public boolean isFullscreen() {
        return false;
    }

    @Override
    public int getLayoutId() {
        return R.layout.ddd_bind_mobile_frg;
    }

    @Override
    public void initView(View view) {
        titleBar = (DddTitleBar) view.findViewById(R.id.title_bar);
        boundLayout = view.findViewById(R.id.bound_layout);
        bindLayout = view.findViewById(R.id.bind_layout);
        mobileText = (TextView) view.findViewById(R.id.mobile_tv);
        mobileEdit = (EditText) view.findViewById(R.id.mobile_et);
        codeEdit = (EditText) view.findViewById(R.id.code_et);
        sendCodeText = (TextView) view.findViewById(R.id.send_code_tv);
        bindButton = view.findViewById(R.id.bind_btn);
    }

    @Override
    public void onFirstVisible() {
        titleBar.setListener(new DddTitleBar.TitleViewResultListener() {
            @Override
            public void onTitleViewResultListener(View view, int action, String extra) {
                // Action 2 is the title bar's back action on these screens.
                if (action == 2) {
                    goBack();
                }
            }
        });
        helper = new BindMobileHelper(this);
        // Integer division shows whole seconds: 59999 ms left shows "59秒后重发". The button stays
        // disabled until onFinish re-enables it.
        timer = new CountDownTimer(60000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                sendCodeText.setEnabled(false);
                sendCodeText.setText((millisUntilFinished / 1000) + "秒后重发");
            }

            @Override
            public void onFinish() {
                sendCodeText.setEnabled(true);
                sendCodeText.setText("重新获取");
            }
        };
        String bound = AppConfig.getUser().getMobile();
        // Both null and "" count as not bound.
        boolean isBound = !TextUtils.isEmpty(bound);
        boundLayout.setVisibility(isBound ? View.VISIBLE : View.GONE);
        bindLayout.setVisibility(isBound ? View.GONE : View.VISIBLE);
        mobileText.setText(bound);
        sendCodeText.setOnClickListener(this);
        bindButton.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        String phone = mobileEdit.getText().toString().trim();
        // Only the length is checked, so any 11 characters pass this step. The check runs for both
        // buttons, so sending a code with an empty field only shows the toast.
        if (phone.length() != 11) {
            showToast("请输入正确的手机号码");
            return;
        }
        mobile = phone;
        RequestParams params = new RequestParams();
        params.put("userId", AppConfig.getUser().getUserId());
        params.put("mobile", phone);
        // The clicked view is compared by identity with the two registered listeners.
        if (v == sendCodeText) {
            showLoading("发送中...");
            // The tag is null, so DownloadTasks.cancel cannot stop this request when the screen
            // closes.
            DownloadTasks.getInstance().request(activity, "api/user/sendSmsCode",
                    DeviceUtils.buildCommonParams(activity), params, null, new SendCodeCallback(helper));
        } else if (v == bindButton) {
            String code = codeEdit.getText().toString().trim();
            // A code is required only for binding, not for sending one.
            if (code.isEmpty()) {
                showToast("请输入验证码");
                return;
            }
            params.put("code", code);
            showLoading("绑定中...");
            DownloadTasks.getInstance().request(activity, "api/user/bindMobile",
                    DeviceUtils.buildCommonParams(activity), params, null, new BindMobileCallback(helper));
        }
    }

    @Override
    public void onDestroy() {
        // Stops the countdown so onTick and onFinish no longer touch this screen's views after it
        // is destroyed.
        if (timer != null) {
            timer.cancel();
        }
        super.onDestroy();
    }
}
