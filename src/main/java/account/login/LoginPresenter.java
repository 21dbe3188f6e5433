package account.login;

import android.text.TextUtils;

import com.belvenor.boxlib.R;
import com.belvenor.boxlib.bean.result.ResultContent;

import app.network.RequestFacade;
import app.util.AppUtils;
import com.gartelix.sdk.util.LogUtils;
import app.util.RequestBuilder2;
import app.util.ToastUtils;
import do_.do_.do_.try_.byte_.a.c;
import do_.do_.do_.try_.byte_.j;
import do_.do_.do_.try_.do_.t;
import do_.do_.do_.try_.if_.s;
import do_.do_.do_.try_.if_.v;

import java.io.IOException;

public class LoginPresenter extends RequestFacade {

    public LoginView view;

    public LoginPresenter(LoginView view) {
        this.view = view;
    }

    /**
     * Requests a verification code. An empty mobile only shows a toast, and no request is sent.
     */
    public void sendCode(String mobile) {
        if (TextUtils.isEmpty(mobile)) {
            ToastUtils.showToastRes(R.string.can_not_input_empty_string);
            return;
        }
        s params = RequestBuilder2.getInstance().buildSendCodeParam(1, mobile);
        applySchedulers(getPrimaryService().sendSms(params)).a(new j() {
            public void handleResponse(v responseBody) {
                String json;
                try {
                    json = responseBody.e();
                    LogUtils.logError("sendCode: " + json);
                    ResultContent result = new t().a(json, ResultContent.class);
                    // Only code 0 counts as success. Any other code shows the server's own message
                    // instead.
                    if(result.getCode() == 0) {
                        view.onSendCodeSuccess();
                    }else {
                        view.showToast(result.getMessage());
                    }

                } catch (IOException e) {
                    // A body that cannot be read gets the same generic failure toast as a
                    // transport error.
                    e.printStackTrace();
                    view.showToast(AppUtils.getStringById(R.string.loading_fail_tips_1));
                }
            }

            @Override
            public void onError(Throwable e) {
                e.printStackTrace();
                view.showToast(AppUtils.getStringById(R.string.loading_fail_tips_1));
            }

            @Override
            public void onNext(Object o) {
                // The cast assumes every emitted item has the type handleResponse takes. Any other
                // item throws here.
                handleResponse((v) o);
            }

            @Override
            public void onComplete() {
            }

            @Override
            public void onSubscribe(c disposable) {
            }
        });
    }

    /**
     * Binds the mobile to the account. If either field is empty, a toast is shown and nothing is
     * sent.
     */
    public void bindPhone(String mobile, String code) {
        if (TextUtils.isEmpty(mobile) || TextUtils.isEmpty(code)) {
            ToastUtils.showToastRes(R.string.can_not_input_empty_string);
            return;
        }
        s params = RequestBuilder2.getInstance().buildBindPhoneParam(mobile, code);
        applySchedulers(getPrimaryService().bindMobile(params)).a(new j() {
            public void handleResponse(v responseBody) {
                String json;
                try {
                    json = responseBody.e();
                    // The whole raw response is logged at error level, for success and failure
                    // alike.
                    LogUtils.logError("bindPhone: " + json);
                    ResultContent result = new t().a(json, ResultContent.class);
                    // Only code 0 calls onBindSuccess. Otherwise the view shows the server
                    // message.
                    if(result.getCode() == 0) {
                        view.onBindSuccess();
                    }else {
                        view.showToast(result.getMessage());
                    }

                } catch (IOException e) {
                    e.printStackTrace();
                    view.showToast(AppUtils.getStringById(R.string.loading_fail_tips_1));
                }
            }

            @Override
            public void onError(Throwable e) {
                e.printStackTrace();
                view.showToast(AppUtils.getStringById(R.string.loading_fail_tips_1));
            }

            @Override
            public void onNext(Object o) {
                handleResponse((v) o);
            }

            @Override
            public void onComplete() {
            }

            @Override
            public void onSubscribe(c disposable) {
            }
        });

    }
}
