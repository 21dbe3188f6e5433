/*
 * Fetches one page of a bounty list and passes it to the view. A type of 0 selects the download
 * list and any other value selects the leisure list; both responses are parsed into the same
 * ResultDownList shape. Code 0 shows the data, another code shows the server's message, and read
 * or stream errors show a generic failure toast.
 */
package hall.download;

import com.belvenor.boxlib.R;
import com.belvenor.boxlib.bean.result.ResultDownList;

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

public class DownloadListPresenter extends RequestFacade {

    public DownloadListView view;

    public DownloadListPresenter(DownloadListView view) {
        this.view = view;
    }

    /**
     * page and pageSize go straight to buildDownListParam; for example, type 2 with (3, 20) still
     * asks for the leisure list.
     */
    public void loadDownloadList(int page,int pageSize,int type) {
        Observable<ResponseBody> observable;
        if (type == 0) {
            observable = applySchedulers(getPrimaryService().getDownloadList(RequestBuilder2.getInstance().
                    buildDownListParam(page, pageSize))
            );
        } else {
            observable = applySchedulers(getPrimaryService().getLeisureList(RequestBuilder2.getInstance().
                    buildDownListParam(page, pageSize))
            );
        }
        // Only onNext forwards items, and completion and subscription are ignored, so the view
        // gets no callback if the stream ends without an item.
        observable.subscribe(new Observer() {
            @Override
            public void onSubscribe(Disposable d) {}

            // This is not an Observer override. It is reached only through onNext, which assumes
            // every item is a ResponseBody.
            public void onSuccess(ResponseBody t) {
                try {
                    // string() consumes the body, so it is read once here and the text is reused
                    // for logging and parsing.
                    String result = t.string();
                    JqLog.logError("getDownloadList: " + result);
                    ResultDownList resultDownList = new Gson().fromJson(result, ResultDownList.class);
                    if (resultDownList.getCode() == 0) {
                        view.showDownloadList(resultDownList.getData());
                    } else {
                        view.showToast(resultDownList.getMessage());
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
            public void onComplete() {

            }
        });
    }
}
