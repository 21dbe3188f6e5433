package app.hall.join.record;

import com.belvenor.boxlib.R;
import com.belvenor.boxlib.bean.result.ResultRecord;

import app.network.RequestFacade;
import app.util.AppUtils;
import app.util.LogUtils;
import app.util.RequestBuilder2;
import do_.do_.do_.try_.byte_.a.c;
import do_.do_.do_.try_.byte_.j;
import do_.do_.do_.try_.do_.t;
import do_.do_.do_.try_.if_.v;

import java.io.IOException;
import java.util.Map;

/**
 * Loads one page of records and reports the outcome to its view.
 */
public class RecordPresenter extends RequestFacade {

    private RecordView view;

    public RecordPresenter(RecordView view) {
        this.view = view;
    }

    /**
     * Shows loading first. Flag and page go to the request builder as given. Network errors and
     * failed body reads share one message.
     */
    public void loadRecords(int flag, int page) {
        view.showLoading();
        Map<String, String> params = RequestBuilder2.getInstance()
                .buildRecordParam(flag, page);
        applySchedulers(getPrimaryService().getRecordList(params))
                .a(new j<v>() {
                    @Override
                    public void onSubscribe(c d) {

                    }

                    @Override
                    public void onNext(v responseBody) {
                        try {
                            String string = responseBody.e();
                            LogUtils.logError("getRecordData: " + string);

                            ResultRecord resultRecord = new t()
                                    .a(string, ResultRecord.class);
                            // Success is code 0, and the data list is passed on even when empty.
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
