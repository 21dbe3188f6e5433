/*
 * Requests a list from the game service for a category and keywords, then hands its items to the
 * view. Unlike the other presenters, success means a status field of 0, and the error text comes
 * from msg, matching the ResultXwList shape. Read and stream failures show the shared load-failure
 * toast.
 */
package hall.xw;

import com.belvenor.boxlib.R;
import com.belvenor.boxlib.bean.result.ResultXwList;

import app.network.RequestFacade;
import okhttp3.ResponseBody;
import com.google.gson.Gson;
import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;
import app.util.AppUtils;
import app.util.JqLog;
import app.util.ParamsBuilder;

import java.io.IOException;

public class XwListPresenter extends RequestFacade {

    public XwListView view;

    public XwListPresenter(XwListView view) {
        this.view = view;
    }

    public void loadXwList(String category, String keywords) {
        // The third argument to buildAdParams is always a fixed empty string; only category and
        // keywords change between calls.
        applySchedulers(getGameService().getXwList(ParamsBuilder.getInstance().buildAdParams(category, keywords, ""))
        ).subscribe(new Observer() {
            @Override
            public void onSubscribe(Disposable d) {}

            public void onSuccess(ResponseBody t) {
                try {
                    String result = t.string();
                    JqLog.logError("getXwListData1: " + result);
                    ResultXwList resultXwListData = new Gson().
                            fromJson(result, ResultXwList.class);
                    // Status 0 passes getItems() to the view; any other value shows getMsg().
                    if (resultXwListData.getStatus() == 0) {
                        view.getXwListSuccess(resultXwListData.getItems());

                    } else {
                        view.showToast(resultXwListData.getMsg());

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
                onSuccess((ResponseBody) o);
            }

            @Override
            public void onComplete() {}
        });
    }
}
