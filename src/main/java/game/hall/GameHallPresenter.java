/*
 * Fills the game hall by chaining two requests. It first fetches the hall data from the primary
 * service, then runs a search from the notice service with parameters built by DyRequestSigner.
 * Inside flatMap the hall body is parsed into the hallResult field, and the search starts only on
 * code 0. The observer parses the search body and calls showHallData with the hall categories and
 * the search list together. hallResult is state shared by the two stages: it is written in flatMap
 * and read in handleResponse, so the second stage depends on the first having succeeded.
 */
package game.hall;

import com.belvenor.boxlib.R;
import com.belvenor.boxlib.bean.result.ResultDyList;
import com.belvenor.boxlib.bean.result.ResultHall;

import app.network.RequestFacade;
import app.util.AppUtils;
import app.util.DyRequestSigner;
import app.util.JqLog;
import app.util.RequestBuilder2;
import io.reactivex.disposables.Disposable;
import io.reactivex.Observable;
import io.reactivex.Observer;
import com.google.gson.Gson;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import java.io.IOException;
import java.util.Map;

public class GameHallPresenter extends RequestFacade {

    public HallDyView view;
    /**
     * Last parsed hall response. It is kept on the presenter because the observer needs its
     * categories after the second request returns.
     */
    public ResultHall hallResult;

    public GameHallPresenter(HallDyView view) {
        this.view = view;
    }

    /**
     * uid is used only for the search parameters; the hall request body takes no arguments.
     */
    public void loadHall(String uid) {
        RequestBody hallParams = RequestBuilder2.getInstance().buildHallParam();
        // 先取大厅数据，成功后再请求搜索数据
        applySchedulers(getPrimaryService().getActs(hallParams).flatMap(responseBody -> {
            try {
                String json = responseBody.string();
                JqLog.logError("getHallData: " + json);
                // Written before the code check, so even a failed hall response replaces any
                // earlier value.
                hallResult = new Gson().fromJson(json, ResultHall.class);
                if(hallResult.getCode() == 0) {
                    Map<String, String> dyParam = DyRequestSigner.getInstance().buildSearchParams(uid);
                    return getNoticeService().search(dyParam);
                }else {
                    // After this toast, control falls through to the Observable built below, which
                    // emits nothing; the observer then gets no item, error or completion.
                    view.showToast(hallResult.getMessage());
                }
            }catch (IOException e) {
                // A read failure on the hall step prints the trace and is passed on to onError.
                e.printStackTrace();
                // Turns the read failure into an error signal, so the observer's onError shows the
                // generic failure text.
                return Observable.error(e);
            }
            // An Observable whose emitter is never used: it emits nothing and never terminates. It
            // is returned whenever the hall code is not 0.
            return Observable.create(emitter -> {
            });
        })).subscribe(new Observer() {
            public void handleResponse(ResponseBody responseBody) {
                String json;
                try {
                    json = responseBody.string();
                    JqLog.logError("getDySearchData: " + json);
                    ResultDyList result = new Gson().fromJson(json, ResultDyList.class);
                    // The search response marks success with status_code 200, unlike the hall
                    // response, which uses code 0.
                    if(result.getStatus_code() == 200) {

                        // Combines both stages: the categories come from hallResult stored in the
                        // first stage, and the list comes from this search response.
                        view.showHallData(hallResult.getData().getCates(), result.getData());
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
                // Reached by request failures of either stage and by the rethrown hall read error.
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
