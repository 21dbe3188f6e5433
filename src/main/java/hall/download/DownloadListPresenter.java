package hall.download;

import com.belvenor.boxlib.R;
import com.belvenor.boxlib.bean.result.ResultDownList;

import app.network.RequestFacade;
import box.core.app.lib.http.ResponseBody2;
import box.core.app.lib.json.DownloadExtendBuilder;
import box.core.app.lib.rx.Observable2;
import box.core.app.lib.rx.Observer;
import box.core.app.lib.rx.disposable.Disposable;
import app.util.AppUtils;
import box.core.app.util.DebugLog;
import app.util.RequestBuilder2;

import java.io.IOException;

/**
 * Loads one page of either list. It keeps no state between calls, so paging and merging pages is
 * left to the view.
 */
public class DownloadListPresenter extends RequestFacade {

    public DownloadListView view;

    public DownloadListPresenter(DownloadListView view) {
        this.view = view;
    }

    /**
     * Type 0 selects the download list and any other value selects the Alt list. page and pageSize
     * go to both unchanged, and no loading state is shown.
     */
    public void loadDownloadList(int page,int pageSize,int type) {
        Observable2<ResponseBody2> observable;
        if (type == 0) {
            observable = applySchedulers(getPrimaryService().getDownloadList(RequestBuilder2.getInstance().
                    buildDownListParam(page, pageSize))
            );
        } else {
            observable = applySchedulers(getPrimaryService().getDownloadListAlt(RequestBuilder2.getInstance().
                    buildDownListParam(page, pageSize))
            );
        }
        observable.subscribe(new Observer() {
            @Override
            public void onSubscribe(Disposable d) {}

            // This is not an Observer override. It is reached only through onNext, which assumes
            // every item is a ResponseBody2.
            public void onSuccess(ResponseBody2 t) {
                try {
                    String result = t.string();
                    DebugLog.logError("getDownloadList: " + result);
                    ResultDownList resultDownList = new DownloadExtendBuilder().fromJson(result, ResultDownList.class);
                    if (resultDownList.getCode() == 0) {
                        // Only the requested page is passed on, as returned. Nothing is stored
                        // here.
                        view.showDownloadList(resultDownList.getData());
                    } else {
                        view.showToast(resultDownList.getMessage());
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                    // A body read failure shows the same generic text as a network error in
                    // onError.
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
            public void onComplete() {

            }
        });
    }
}
