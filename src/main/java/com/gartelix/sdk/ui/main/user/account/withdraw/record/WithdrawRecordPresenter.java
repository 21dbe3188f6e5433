/*
 * Loads withdrawal records and hands them to WithdrawRecordView. loadRecords tells the view to
 * show loading, then sends the built request through applySchedulers and parses the body into
 * ResultWithdrawRecord. A code of 0 passes the data list to showRecords. A null parse, a non-zero
 * code, a read or JSON error, or a request error each end in showToast. No separate hide-loading
 * call is made, so the view has to leave its loading state in both showRecords and showToast.
 */
package com.gartelix.sdk.ui.main.user.account.withdraw.record;

import com.belvenor.boxlib.R;
import com.belvenor.boxlib.bean.result.ResultWithdrawRecord;

import app.network.RequestFacade;
import app.util.AppUtils;
import app.util.JqLog;
import app.util.RequestBuilder2;
import io.reactivex.disposables.Disposable;
import io.reactivex.Observer;
import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import java.io.IOException;

public class WithdrawRecordPresenter extends RequestFacade {

    /**
     * Target for loading, record and toast callbacks; it is assigned once by the constructor.
     */
    public WithdrawRecordView view;

    public WithdrawRecordPresenter(WithdrawRecordView view) {
        this.view = view;
    }

    public void loadRecords(String uid, int usr_id, int stype, int offset) {
        // Called before the request is built, so the view shows progress even when the call fails
        // immediately.
        view.showLoading();
        // The four arguments are handed to buildWithdrawRecordParam in this order and end up in
        // the POST body.
        RequestBody params = RequestBuilder2.getInstance()
                .buildWithdrawRecordParam(uid, usr_id, stype, offset);
        applySchedulers(getPrimaryService().getWithdrawRecord(params)).subscribe(new Observer() {
            public void handleResponse(ResponseBody responseBody) {
                String json;
                try {
                    json = responseBody.string();
                    JqLog.logError("getRecordData: " + json);
                    ResultWithdrawRecord result = new Gson().fromJson(json, ResultWithdrawRecord.class);
                    // Gson's fromJson returns null for an empty body, so this check keeps getCode
                    // from being called on null.
                    if(result == null) {
                        view.showToast(AppUtils.getStringById(R.string.loading_fail_tips_1));
                    } else if(result.getCode() == 0) {
                        // Only code 0 reaches showRecords, which receives the parsed data list
                        // directly.
                        view.showRecords(result.getData());
                    }else {

                        view.showToast(result.getMessage());
                    }

                } catch (IOException | JsonParseException e) {
                    // Catches both a failed body read and malformed JSON, which Gson reports as
                    // JsonParseException, and shows the generic failure text for either.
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
