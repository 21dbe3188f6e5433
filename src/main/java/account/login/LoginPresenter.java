/*
 * Drives a two-step phone binding: sendCode asks the server to send an SMS code to a mobile
 * number, and bindPhone submits that number together with the received code. Each step first
 * rejects empty input with a toast and sends no request. Otherwise it builds the body with
 * RequestBuilder2, runs the call through the inherited applySchedulers, and parses the raw
 * response as ResultContent JSON. A code of 0 calls the matching LoginView success callback. Any
 * other code shows the server message, and read or request errors show a generic failure string.
 */
package account.login;

import android.text.TextUtils;

import com.belvenor.boxlib.R;
import com.belvenor.boxlib.bean.result.ResultContent;

import app.network.RequestFacade;
import app.util.AppUtils;
import app.util.JqLog;
import app.util.RequestBuilder2;
import app.util.ToastUtils;
import io.reactivex.disposables.Disposable;
import io.reactivex.Observer;
import com.google.gson.Gson;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import java.io.IOException;

public class LoginPresenter extends RequestFacade {

    /**
     * Receives every outcome of both requests; it is set once in the constructor and read from
     * inside the anonymous observers.
     */
    public LoginView view;

    public LoginPresenter(LoginView view) {
        this.view = view;
    }

    public void sendCode(String mobile) {
        if (TextUtils.isEmpty(mobile)) {
            // Empty input is reported through ToastUtils directly rather than through the view,
            // and the method returns before any request is built.
            ToastUtils.showToastRes(R.string.can_not_input_empty_string);
            return;
        }
        // The leading 1 is passed to buildSendCodeParam as is; its meaning lives in
        // RequestBuilder2.
        RequestBody params = RequestBuilder2.getInstance().buildSendCodeParam(1, mobile);
        applySchedulers(getPrimaryService().sendSms(params)).subscribe(new Observer() {
            // Runs once per emitted body: it reads the text, logs it, parses it and picks the view
            // callback from the result code.
            public void handleResponse(ResponseBody responseBody) {
                String json;
                try {
                    // OkHttp's string() consumes the body, so it is read exactly once here and
                    // kept in json for logging and parsing.
                    json = responseBody.string();
                    JqLog.logError("sendCode: " + json);
                    ResultContent result = new Gson().fromJson(json, ResultContent.class);
                    // Only code 0 counts as success. For example, code 0 leads to
                    // onSendCodeSuccess, while code 1 shows result.getMessage() as a toast.
                    if(result.getCode() == 0) {
                        view.onSendCodeSuccess();
                    }else {
                        view.showToast(result.getMessage());
                    }

                } catch (IOException e) {
                    // A failure while reading the body gets the same generic failure text as a
                    // request error, so the user sees one message for both.
                    e.printStackTrace();
                    view.showToast(AppUtils.getStringById(R.string.loading_fail_tips_1));
                }
            }

            @Override
            public void onError(Throwable e) {
                // Request failures and errors raised upstream end here, with the same generic
                // message as a body read failure.
                e.printStackTrace();
                view.showToast(AppUtils.getStringById(R.string.loading_fail_tips_1));
            }

            @Override
            public void onNext(Object o) {
                // The raw Observer receives Object, so the item is cast; this relies on the
                // upstream emitting ResponseBody values.
                handleResponse((ResponseBody) o);
            }

            @Override
            public void onComplete() {
            }

            @Override
            public void onSubscribe(Disposable disposable) {
            }
        });
    }

    public void bindPhone(String mobile, String code) {
        // Both values are required; TextUtils.isEmpty treats null and an empty string alike, so
        // either one triggers the toast and stops the request.
        if (TextUtils.isEmpty(mobile) || TextUtils.isEmpty(code)) {
            ToastUtils.showToastRes(R.string.can_not_input_empty_string);
            return;
        }
        RequestBody params = RequestBuilder2.getInstance().buildBindPhoneParam(mobile, code);
        applySchedulers(getPrimaryService().bindMobile(params)).subscribe(new Observer() {
            public void handleResponse(ResponseBody responseBody) {
                String json;
                try {
                    json = responseBody.string();
                    // Logged through the error channel so the raw bind response shows up next to
                    // the sendCode log.
                    JqLog.logError("bindPhone: " + json);
                    ResultContent result = new Gson().fromJson(json, ResultContent.class);
                    // Code 0 calls onBindSuccess; any other code passes the server's message to
                    // the view unchanged.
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
                handleResponse((ResponseBody) o);
            }

            @Override
            public void onComplete() {
            }

            @Override
            public void onSubscribe(Disposable disposable) {
            }
        });

    }
}
