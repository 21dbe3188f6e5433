/*
 * Fetches one page of a typed list for a DyListView. loadDyList tells the view it is loading, gets
 * signed query parameters from DyRequestSigner, sends them with getNoticeService().getDyList and
 * parses the JSON reply with Gson. The reply decides which view callback runs next: the empty
 * state, the list itself, or a toast with either the server message or a generic failure text.
 */
package app.hall.dylist;

import com.belvenor.boxlib.R;
import com.belvenor.boxlib.bean.result.ResultDyList;

import app.network.RequestFacade;
import app.util.AppUtils;
import app.util.DyRequestSigner;
import app.util.JqLog;
import io.reactivex.disposables.Disposable;
import io.reactivex.Observer;
import com.google.gson.Gson;
import okhttp3.ResponseBody;

import java.io.IOException;
import java.util.Map;

public class DyListPresenter extends RequestFacade {

    /**
     * Receives every outcome of a load; set once in the constructor.
     */
    private DyListView view;

    public DyListPresenter(DyListView view) {
        this.view = view;
    }

    public void loadDyList(String type, int page) {
        view.showLoading();
        // Parameters for type and page come fully built from the DyRequestSigner singleton; this
        // class adds nothing to them.
        Map<String, String> params = DyRequestSigner.getInstance().buildTypeParams(type, page);
        applySchedulers(getNoticeService().getDyList(params))
                .subscribe(new Observer<ResponseBody>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(ResponseBody responseBody) {
                        try {
                            // string() reads the whole body and can throw IOException, which is
                            // caught below and turned into the generic failure toast.
                            String string = responseBody.string();
                            JqLog.logError("getDyListData: " + string);
                            ResultDyList resultDyList = new Gson()
                                    .fromJson(string, ResultDyList.class);
                            // Success here is status_code 200, not the code 0 used by the hall
                            // presenters. On success an empty data list shows the empty state
                            // instead of an empty list.
                            if (resultDyList.getStatus_code() == 200) {
                                if (resultDyList.getData().isEmpty()) {
                                    view.showEmptyState();
                                } else {
                                    view.showDyList(resultDyList.getData());
                                }
                            } else {
                                view.showToast(resultDyList.getMessage());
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
