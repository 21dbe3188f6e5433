/*
 * Loads an offer-wall ad and then registers a click on it. The two game-service requests are
 * chained so the click is sent only after the ad info comes back with status 0. The parsed ad info
 * waits in the detail field until the click answer arrives, and then both go to the view together.
 * When appId is empty, BoxDataManager loads the hall data first, and the ad is requested from its
 * success callback.
 */
package app.presenter.xw;

import android.text.TextUtils;

import com.belvenor.boxlib.R;
import com.belvenor.boxlib.bean.result.ResultDownList;
import com.belvenor.boxlib.bean.result.ResultHall;
import com.belvenor.boxlib.bean.result.ResultXwClick;
import com.belvenor.boxlib.bean.result.ResultXwDetail;
import com.belvenor.boxlib.common.JqBox;
import com.google.gson.Gson;

import java.util.List;

import app.config.AppConfig2;
import app.network.RequestFacade;
import app.util.AppUtils;
import app.util.BoxDataManager;
import app.util.JqLog;
import app.util.ParamsBuilder;
import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;
import okhttp3.ResponseBody;

/**
 * Loads an offer-wall ad (try_api_adInfo), then reports the user's click on it (try_api_adClick),
 * which answers with the download or play link. Both answers go to the view together.
 */
public class XwDetailPresenter extends RequestFacade {
    private final XwDetailView view;
    /**
     * Holds the ad info from the first request so that onNext can pair it with the click answer.
     */
    private ResultXwDetail detail;

    public XwDetailPresenter(XwDetailView view) {
        this.view = view;
    }

    public void loadXwDetail(String adId) {
        view.showLoading();
        // A non-empty appId lets the ad be requested at once, without the hall load.
        if (!TextUtils.isEmpty(AppConfig2.appId)) {
            requestXwDetail(adId);
            return;
        }
        // the offer wall's keys come with the box's hall: opened straight from the host, load it first
        BoxDataManager.getInstance().getHallData(new JqBox.OnGetHallDataListener() {
            @Override
            public void getHallDataSuccess(ResultHall.DataBean hall, List<ResultDownList.DataBean> apps, List<ResultDownList.DataBean> leisure) {
                // The ad request runs only after the hall load succeeds; a hall failure reaches
                // the view only as the toast below.
                requestXwDetail(adId);
            }

            @Override
            public void showToast(String msg) {
                view.showToast(msg);
            }
        });
    }

    private void requestXwDetail(String adId) {
        applySchedulers(getGameService().getAdInfo(ParamsBuilder.getInstance().buildAdIdParams(adId)))
                .flatMap(responseBody -> {
                    // This mapping runs after applySchedulers has moved delivery to the main
                    // thread, which is why it can call the view's toast directly.
                    String json = responseBody.string();
                    JqLog.logError("getAdInfo: " + json);
                    detail = new Gson().fromJson(json, ResultXwDetail.class);
                    // Status 0 leads on to the click request. Any other status toasts the ad's
                    // message and ends the chain with an empty observable, so onNext never runs
                    // for it.
                    if (detail.getStatus() == 0) {
                        // The click request gets its own applySchedulers, so it too is subscribed
                        // on io and delivered on the main thread.
                        return applySchedulers(getGameService().clickAd(ParamsBuilder.getInstance().buildClickParams(adId)));
                    }
                    view.showToast(detail.getMsg());
                    return Observable.<ResponseBody>empty();
                })
                .subscribe(new Observer<ResponseBody>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                    }

                    @Override
                    public void onNext(ResponseBody responseBody) {
                        try {
                            String json = responseBody.string();
                            JqLog.logError("clickAd: " + json);
                            ResultXwClick click = new Gson().fromJson(json, ResultXwClick.class);
                            // The view gets the pair only when both statuses were 0; a failed
                            // click toasts its message and the ad info is not shown.
                            if (click.getStatus() == 0) {
                                view.onXwClickLoaded(detail, click);
                            } else {
                                view.showToast(click.getMsg());
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            view.showToast(AppUtils.getStringById(R.string.loading_fail_tips_1));
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Also receives exceptions thrown inside flatMap, such as a failed body
                        // read or an ad answer that parses to null.
                        e.printStackTrace();
                        view.showToast(AppUtils.getStringById(R.string.loading_fail_tips_1));
                    }

                    @Override
                    public void onComplete() {
                    }
                });
    }
}
