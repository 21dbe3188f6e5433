/*
 * Loads the hall screen through three requests run in strict order: hall data, then the download
 * list, then the leisure list. Each request starts only after the previous response parses with
 * code 0. The first two results are kept in the hallData and downloadList fields so the final
 * subscriber can hand all three to the view in one call. A non-zero code at any stage shows the
 * server message and nothing further is requested; a read failure or stream error shows a generic
 * load-failure toast.
 */
package hall;

import com.belvenor.boxlib.R;
import com.belvenor.boxlib.bean.result.ResultDownList;
import com.belvenor.boxlib.bean.result.ResultHall;

import app.network.RequestFacade;
import okhttp3.ResponseBody;
import com.google.gson.Gson;
import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;
import app.util.AppUtils;
import app.util.JqLog;
import app.util.RequestBuilder2;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class HallPresenter extends RequestFacade {

    public HallView view;
    /**
     * Filled by fetchHallData before the second request starts, and read only in the final
     * onSuccess.
     */
    public ResultHall.DataBean hallData;
    /**
     * The view receives this same instance, so a later load clears and refills the list the view
     * was given.
     */
    public List<ResultDownList.DataBean> downloadList = new ArrayList<>();

    public HallPresenter(HallView view) {
        this.view = view;
    }

    /**
     * 通过组合请求，先获取大厅数据，然后获取下载赏金列表，最后休闲赏金列表。任何步骤都需要检查数据是否获取成功。
     */
    public void loadHallList() {
        // Each flatMap stage reads one response body and returns the next request, so the Observer
        // below only sees the leisure-list response.
        applySchedulers(getPrimaryService().getActs(RequestBuilder2.getInstance().buildHallParam())
                .flatMap(this::fetchHallData)
                .flatMap(this::fetchDownloadList)
        ).subscribe(new Observer() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            // The leisure response is parsed with the same ResultDownList shape as the download
            // list, and only code 0 delivers all three results together.
            public void onSuccess(ResponseBody t) {
                try {
                    String result = t.string();
                    JqLog.logError("getLeisureList: " + result);
                    ResultDownList resultLeisureList = new Gson().fromJson(result, ResultDownList.class);
                    if (resultLeisureList.getCode() == 0) {
                        view.getHallDataSuccess(hallData, downloadList, resultLeisureList.getData());
                    } else {
                        view.showToast(resultLeisureList.getMessage());
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                    view.showToast(AppUtils.getStringById(R.string.loading_fail_tips_1));
                }
            }

            @Override
            public void onError(Throwable e) {
                // Receives errors from any stage, including the Observable.error returned by a
                // fetch step when reading its body fails.
                e.printStackTrace();
                view.showToast(AppUtils.getStringById(R.string.loading_fail_tips_1));
            }

            @Override
            public void onNext(Object o) {
                // Only items from the last request arrive here, and each is cast to ResponseBody
                // before parsing.
                onSuccess((ResponseBody) o);
            }

            @Override
            public void onComplete() {

            }
        });
    }

    /**
     * Second stage: reads the download-list body once, because string() consumes it, replaces
     * downloadList with its data, then requests the leisure list.
     */
    private Observable<ResponseBody> fetchDownloadList(ResponseBody t) throws Exception {
        try {
            String result1 = t.string();
            JqLog.logError("getDownloadList: " + result1);
            ResultDownList resultDownList = new Gson().fromJson(result1, ResultDownList.class);
            if (resultDownList.getCode() == 0) {//赏金获取成功
                // Clearing first keeps a repeated loadHallList from appending to entries left by
                // an earlier run.
                downloadList.clear();
                downloadList.addAll(resultDownList.getData());
                return getPrimaryService().getLeisureList(RequestBuilder2.getInstance().buildDownListParam(1, 10));
            } else {
                view.showToast(resultDownList.getMessage());
            }
        } catch (IOException e) {
            e.printStackTrace();
            return Observable.error(e);
        }
        // On a non-zero code, the chain gets an observable that never emits or
        // completes. The chain then stops after the toast, and
        // getHallDataSuccess is never called.
        return Observable.create(observableEmitter -> {
        });
    }


    /**
     * First stage: reads the hall response, stores its data, then asks for the download list with
     * the same (1, 10) arguments the leisure request uses later.
     */
    private Observable<ResponseBody> fetchHallData(ResponseBody t) throws Exception {
        try {
            String result = t.string();
            JqLog.logError("getHallData: " + result);
            ResultHall resultHall = new Gson().fromJson(result, ResultHall.class);
            if (resultHall.getCode() == 0) {
                hallData = resultHall.getData();
                return getPrimaryService().getDownloadList(RequestBuilder2.getInstance().buildDownListParam(1, 10));
            } else {
                view.showToast(resultHall.getMessage());
            }
        } catch (IOException e) {
            e.printStackTrace();
            // A read failure here ends the chain through onError, which shows the generic failure
            // toast.
            return Observable.error(e);
        }
        // As in the download stage, a non-zero hall code leaves an observable that never emits, so
        // neither later request is made.
        return Observable.create(observableEmitter -> {
        });
    }
}
