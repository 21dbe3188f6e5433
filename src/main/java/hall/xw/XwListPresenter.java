package hall.xw;

import com.belvenor.boxlib.R;
import com.belvenor.boxlib.bean.result.ResultXwList;

import app.network.RequestFacade;
import box.core.app.lib.http.ResponseBody2;
import box.core.app.lib.json.DownloadExtendBuilder;
import box.core.app.lib.rx.Observer;
import box.core.app.lib.rx.disposable.Disposable;
import app.util.AppUtils;
import box.core.app.util.DebugLog;
import app.util.ParamsBuilder;

import java.io.IOException;

public class XwListPresenter extends RequestFacade {

    public XwListView view;

    public XwListPresenter(XwListView view) {
        this.view = view;
    }

    /**
     * Uses the game service, not the primary one. Its response reports status, msg and items
     * instead of code, message and data. The third ad parameter is always an empty string.
     */
    public void loadXwList(String category, String keywords) {
        applySchedulers(getGameService().getXwList(ParamsBuilder.getInstance().buildAdParams(category, keywords, ""))
        ).subscribe(new Observer() {
            @Override
            public void onSubscribe(Disposable d) {}

            // This is not an Observer override. It is reached only through onNext with a cast.
            public void onSuccess(ResponseBody2 t) {
                try {
                    String result = t.string();
                    DebugLog.logError("getXwListData1: " + result);
                    ResultXwList resultXwListData = new DownloadExtendBuilder().
                            fromJson(result, ResultXwList.class);
                    // Status 0 means success. Any other status shows the server's msg.
                    if (resultXwListData.getStatus() == 0) {
                        view.getXwListSuccess(resultXwListData.getItems());

                    } else {
                        view.showToast(resultXwListData.getMsg());

                    }
                } catch (IOException e) {
                    e.printStackTrace();
                    // Read failures and network errors show the same generic text.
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
                onSuccess((ResponseBody2) o);
            }

            @Override
            public void onComplete() {}
        });
    }
}
