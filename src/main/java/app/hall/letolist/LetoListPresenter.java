/*
 * Loads a Leto list page for a LetoListView, positioned by offset instead of page number.
 * buildParams assembles the query map from AppConfig2 values and the offset, and loadLetoList
 * sends it through getAwardService().getLetoList and parses the JSON with Gson. Code 200 hands the
 * data to showLetoList. Other codes show the reply's msg, and read or request failures show the
 * generic failure text.
 */
package app.hall.letolist;

import com.belvenor.boxlib.R;
import com.belvenor.boxlib.bean.result.ResultLetoList;

import app.config.AppConfig2;
import app.network.RequestFacade;
import app.util.AppUtils;
import app.util.JqLog;
import io.reactivex.disposables.Disposable;
import io.reactivex.Observer;
import com.google.gson.Gson;
import okhttp3.ResponseBody;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

public class LetoListPresenter extends RequestFacade {

    private LetoListView view;

    public LetoListPresenter(LetoListView view) {
        this.view = view;
    }

    /**
     * Public, so callers can build the same query map. channel_id and open_token always come from
     * AppConfig2, and offset is added only when it is positive. For example, offset 20 gives three
     * entries with offset "20", while 0 or a negative value gives only the two fixed keys.
     */
    public Map<String, String> buildParams(int offset) {
        Map<String, String> params = new HashMap<>();
        params.put("channel_id", AppConfig2.gameId);
        params.put("open_token", AppConfig2.signKey);
        if (offset > 0) {
            params.put("offset", String.valueOf(offset));
        }

        return params;
    }

    public void loadLetoList(int offset) {
        view.showLoading();
        Map<String, String> params = buildParams(offset);
        applySchedulers(getAwardService().getLetoList(params))
                .subscribe(new Observer<ResponseBody>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(ResponseBody responseBody) {
                        try {
                            String string = responseBody.string();
                            JqLog.logError("getLetoListData: " + string);
                            ResultLetoList resultLetoList = new Gson()
                                    .fromJson(string, ResultLetoList.class);
                            // This service signals success with 200 and carries its text in msg,
                            // not in message as the hall presenters read it.
                            if (resultLetoList.getCode() == 200) {
                                view.showLetoList(resultLetoList.getData());
                            } else {
                                view.showToast(resultLetoList.getMsg());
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
