/*
 * Requests one award's detail from the primary service with AppConfig's channel, parses the raw
 * body with Gson, and hands the data to the view when the code is 0. Any other code shows the
 * server's message as a toast. A parse or network failure shows the generic load-failure string
 * instead. showLoading is called before the request, and no call in this class ends it separately.
 */
package app.presenter.award;

import com.belvenor.boxlib.R;
import com.belvenor.boxlib.bean.result.ResultAwardDetail;
import com.google.gson.Gson;

import app.config.AppConfig;
import app.network.RequestFacade;
import app.util.AppUtils;
import app.util.JqLog;
import app.util.RequestBuilder2;
import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;
import okhttp3.ResponseBody;

/**
 * Loads one award game: its days and bonus left, roles, steps and task categories.
 */
public class AwardDetailPresenter extends RequestFacade {
    private final AwardDetailView view;

    public AwardDetailPresenter(AwardDetailView view) {
        this.view = view;
    }

    public void loadAwardDetail(int awardId) {
        view.showLoading();
        applySchedulers(getPrimaryService().getAwardDetail(
                RequestBuilder2.getInstance().buildAwardDetailParam(awardId, AppConfig.channel)))
                .subscribe(new Observer<ResponseBody>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                    }

                    @Override
                    public void onNext(ResponseBody responseBody) {
                        try {
                            // The body is read as a string once, and both the log line and the
                            // parse use that single read.
                            String json = responseBody.string();
                            JqLog.logError("getAwardDetail: " + json);
                            ResultAwardDetail result = new Gson().fromJson(json, ResultAwardDetail.class);
                            // Only code 0 counts as success; a non-zero code passes the server's
                            // message to the toast unchanged.
                            if (result.getCode() == 0) {
                                view.onAwardDetailLoaded(result.getData());
                            } else {
                                view.showToast(result.getMessage());
                            }
                        } catch (Exception e) {
                            // Also reached when Gson yields null, as it does for an empty body,
                            // because result.getCode() then throws.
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
