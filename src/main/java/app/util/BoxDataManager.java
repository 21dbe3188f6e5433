/*
 * Loads the data for the box hall screen through three chained network calls and hands the
 * combined result to a listener; it also fetches an Xw list in one separate call. getHallData
 * sends the hall request. parseHallData stores that data and some config values, then starts the
 * download-list request. parseDownloadList stores that list and starts the leisure-list request,
 * whose response the observer's onNext parses. The singleton keeps hallData and downloadList
 * between steps, so the listener gets all three results together, and a nonzero code at any step
 * ends the chain with a toast.
 */
package app.util;

import com.belvenor.boxlib.R;
import com.belvenor.boxlib.bean.result.ResultDownList;
import com.belvenor.boxlib.bean.result.ResultHall;
import com.belvenor.boxlib.bean.result.ResultXwList;
import com.belvenor.boxlib.common.JqBox;

import com.google.gson.Gson;
import okhttp3.ResponseBody;
import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;
import app.config.AppConfig;
import app.config.AppConfig2;
import app.network.RequestFacade;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * 盒子数据管理
 */
public class BoxDataManager extends RequestFacade {

    /**
     * Volatile so the double-checked locking in getInstance publishes a fully built instance to
     * other threads.
     */
    public static volatile BoxDataManager instance;

    /**
     * Set in parseHallData on a zero code; if the hall request fails it keeps its earlier value,
     * or null.
     */
    public ResultHall.DataBean hallData;
    /**
     * One list instance for the object's life: parseDownloadList clears and refills it, so each
     * load replaces the previous contents, and a listener holding this reference sees it change on
     * the next load.
     */
    public List<ResultDownList.DataBean> downloadList = new ArrayList<>();

    public static BoxDataManager getInstance() {
        if (instance == null) {
            synchronized (BoxDataManager.class) {
                if (instance == null) {
                    instance = new BoxDataManager();
                }
            }
        }
        return instance;
    }

    public void getHallData(JqBox.OnGetHallDataListener listener) {
        // Each flatMap runs only after the previous response arrives, and the second flatMap
        // receives the response of the request that parseHallData started. This fixes the order:
        // hall, then download list, then leisure list.
        Observable<ResponseBody> observable = applySchedulers(
                getPrimaryService().getActs(RequestBuilder2.getInstance().buildHallParam())
                        .flatMap(responseBody -> parseHallData(listener, responseBody))
                        .flatMap(responseBody -> parseDownloadList(listener, responseBody)));
        // Raw Observer, so onNext receives Object and casts it back to ResponseBody.
        observable.subscribe(new Observer() {
            @Override
            public void onSubscribe(Disposable d) {
            }

            @Override
            public void onNext(Object o) {
                try {
                    // This is the leisure-list response, the third in the chain; its data goes to
                    // the listener as the third argument, after the stored hall and download data.
                    String response = ((ResponseBody) o).string();
                    JqLog.logError("getLeisureList: " + response);
                    ResultDownList result = new Gson().fromJson(response, ResultDownList.class);
                    if (result.getCode() == 0) {
                        listener.getHallDataSuccess(hallData, downloadList, result.getData());
                    } else {
                        listener.showToast(result.getMessage());
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                    listener.showToast(AppUtils.getStringById(R.string.loading_fail_tips_1));
                }
            }

            @Override
            public void onError(Throwable e) {
                // Reached when a request fails, or when parseHallData or parseDownloadList
                // rethrows an IOException or throws while parsing.
                e.printStackTrace();
                listener.showToast(AppUtils.getStringById(R.string.loading_fail_tips_1));
            }

            @Override
            public void onComplete() {
            }
        });
    }

    private Observable<ResponseBody> parseHallData(JqBox.OnGetHallDataListener listener, ResponseBody responseBody) throws Exception {
        // Placeholder that never emits or completes; it is returned on a nonzero code, so the
        // chain stops there and onNext never runs for this load.
        Observable<ResponseBody> resultBeanObservable = Observable.create(e -> {
        });
        try {
            String response = responseBody.string();
            JqLog.logError("getHallData: " + response);
            ResultHall result = new Gson().fromJson(response, ResultHall.class);
            if (result.getCode() == 0) {
                hallData = result.getData();
                // Copies unit, exchange rate and Xw app credentials from the hall response into
                // static config before the next request is built.
                AppConfig.unit = hallData.getUnit();
                AppConfig.exRate = hallData.getExRate();
                AppConfig2.appId = hallData.getXwAppId();
                AppConfig2.appSecret = hallData.getXwAppSecret();
                // Requests page 1 with 10 items; the response to this observable becomes the input
                // of parseDownloadList.
                resultBeanObservable = getPrimaryService().getDownloadList(RequestBuilder2.getInstance().buildDownListParam(1, 10));
            } else {
                listener.showToast(result.getMessage());
            }
        } catch (IOException e) {
            e.printStackTrace();
            // Rethrown so the flatMap turns it into an onError call, which shows the
            // loading-failed toast.
            throw e;
        }
        return resultBeanObservable;
    }

    private Observable<ResponseBody> parseDownloadList(JqBox.OnGetHallDataListener listener, ResponseBody responseBody) throws Exception {
        Observable<ResponseBody> observable = Observable.create(e -> {
        });
        try {
            String response = responseBody.string();
            JqLog.logError("getDownloadList: " + response);
            ResultDownList result = new Gson().fromJson(response, ResultDownList.class);
            if (result.getCode() == 0) {
                downloadList.clear();
                downloadList.addAll(result.getData());
                // The leisure list is requested with the same page 1, size 10 parameters as the
                // download list.
                observable = getPrimaryService().getLeisureList(RequestBuilder2.getInstance().buildDownListParam(1, 10));
            } else {
                listener.showToast(result.getMessage());
            }
        } catch (IOException e) {
            e.printStackTrace();
            throw e;
        }
        return observable;
    }

    public void getXwListData(String game_id, String appkey, JqBox.OnGetXwDataListener listener) {
        // Single request; unlike getHallData, it stores nothing on this object.
        Observable<ResponseBody> observable = applySchedulers(
                getGameService().getXwList(ParamsBuilder.getInstance().buildAdParams(game_id, appkey, "")));
        observable.subscribe(new Observer() {
            @Override
            public void onSubscribe(Disposable d) {
            }

            @Override
            public void onNext(Object o) {
                try {
                    String response = ((ResponseBody) o).string();
                    JqLog.logError("getXwListData: " + response);
                    ResultXwList result = new Gson().fromJson(response, ResultXwList.class);
                    // This endpoint signals success with status 0 and carries its message in
                    // getMsg, not in code and getMessage as the hall responses do.
                    if (result.getStatus() == 0) {
                        listener.getXwListSuccess(result.getItems());
                    } else {
                        listener.showToast(result.getMsg());
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                    listener.showToast(AppUtils.getStringById(R.string.loading_fail_tips_1));
                }
            }

            @Override
            public void onError(Throwable e) {
                e.printStackTrace();
                listener.showToast(AppUtils.getStringById(R.string.loading_fail_tips_1));
            }

            @Override
            public void onComplete() {
            }
        });
    }
}
