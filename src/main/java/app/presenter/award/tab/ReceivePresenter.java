/*
 * Sends the claim for one item of an award, named by award id, award type and item id, to the
 * primary service and reports the outcome to a TabView. A zero code calls onRefreshSuccess. Any
 * other code toasts the server's message, and network or parsing failures toast the generic
 * load-failure text. No loading state is shown while the claim runs.
 */
package app.presenter.award.tab;

import com.belvenor.boxlib.R;
import com.belvenor.boxlib.bean.result.ResultContent;
import com.google.gson.Gson;

import app.network.RequestFacade;
import app.util.AppUtils;
import app.util.JqLog;
import app.util.RequestBuilder2;
import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;
import okhttp3.ResponseBody;

/**
 * Claims the reward of one completed task of an award game.
 */
public class ReceivePresenter extends RequestFacade {
    private final TabView view;

    public ReceivePresenter(TabView view) {
        this.view = view;
    }

    public void refreshReceive(int awardId, int awardType, int itemId) {
        applySchedulers(getPrimaryService().receiveItem(
                RequestBuilder2.getInstance().buildReceiveParam(awardId, awardType, itemId)))
                .subscribe(new Observer<ResponseBody>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                    }

                    @Override
                    public void onNext(ResponseBody responseBody) {
                        try {
                            String json = responseBody.string();
                            JqLog.logError("receiveItem: " + json);
                            ResultContent result = new Gson().fromJson(json, ResultContent.class);
                            if (result.getCode() == 0) {
                                // No data comes back on success; the view learns only that the
                                // claim went through and must reload whatever it shows.
                                view.onRefreshSuccess();
                            } else {
                                view.showToast(result.getMessage());
                            }
                        } catch (Exception e) {
                            // Also catches a null result, as Gson gives for an empty body, so a
                            // blank answer ends as the generic toast.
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
