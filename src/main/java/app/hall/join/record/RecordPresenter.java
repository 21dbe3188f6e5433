/*
 * Loads one page of records for a RecordView. It signals loading, builds the request body from
 * flag and page through RequestBuilder2, sends getRecordList and parses the JSON reply with Gson.
 * Code 0 passes the data list to showRecords; any other code, a body read failure or a request
 * error ends in a toast.
 */
package app.hall.join.record;

import com.belvenor.boxlib.R;
import com.belvenor.boxlib.bean.result.ResultRecord;

import app.network.RequestFacade;
import app.util.AppUtils;
import app.util.JqLog;
import app.util.RequestBuilder2;
import io.reactivex.disposables.Disposable;
import io.reactivex.Observer;
import com.google.gson.Gson;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import java.io.IOException;
import java.util.Map;

public class RecordPresenter extends RequestFacade {

    private RecordView view;

    public RecordPresenter(RecordView view) {
        this.view = view;
    }

    public void loadRecords(int flag, int page) {
        view.showLoading();
        // flag and page are passed unchanged to buildRecordParam; this method does no range checks
        // on them.
        RequestBody params = RequestBuilder2.getInstance()
                .buildRecordParam(flag, page);
        applySchedulers(getPrimaryService().getRecordList(params))
                .subscribe(new Observer<ResponseBody>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(ResponseBody responseBody) {
                        try {
                            String string = responseBody.string();
                            JqLog.logError("getRecordData: " + string);

                            ResultRecord resultRecord = new Gson()
                                    .fromJson(string, ResultRecord.class);
                            // Unlike DyListPresenter, an empty data list gets no special handling
                            // and goes to showRecords as is.
                            if (resultRecord.getCode() == 0) {
                                view.showRecords(resultRecord.getData());
                            } else {
                                view.showToast(resultRecord.getMessage());
                            }
                        } catch (IOException e) {
                            e.printStackTrace();

                            view.showToast(AppUtils.getStringById(R.string.loading_fail_tips_1));
                        }
                    }

                    // Network or stream errors arrive here instead of onNext and show the same
                    // generic failure text as the read-failure path.
                    @Override
                    public void onError(Throwable e) {
                        e.printStackTrace();

                        view.showToast(AppUtils.getStringById(R.string.loading_fail_tips_1));
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }
}
