/*
 * Joins the hall and then loads hall data, as one chained request for a JoinView. The join reply
 * is parsed first. On code 0 its data is kept in the participate field, and a second request,
 * getActs, is returned from flatMap, so the subscriber only ever sees the hall reply.
 * onJoinSuccess then receives the stored join data and the hall data together, which is why the
 * field must be set before the second request is made. A failure at either step ends in a toast.
 */
package app.hall.join;

import com.belvenor.boxlib.R;
import com.belvenor.boxlib.bean.result.ResultHall;
import com.belvenor.boxlib.bean.result.ResultParticipate;

import app.network.RequestFacade;
import app.util.AppUtils;
import app.util.JqLog;
import app.util.RequestBuilder2;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Function;
import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.Observer;
import com.google.gson.Gson;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import java.io.IOException;
import java.util.Map;

public class JoinPresenter extends RequestFacade {

    private JoinView view;
    /**
     * Join result held between the two requests: written inside flatMap, read in onNext, and
     * overwritten by each successful join.
     */
    private ResultParticipate.DataBean participate;

    public JoinPresenter(JoinView view) {
        this.view = view;
    }

    public void loadJoinData() {
        // Body for the join request; the hall request builds its own body with the same builder
        // instead of reusing this one.
        RequestBody params = RequestBuilder2.getInstance().buildHallParam();
        applySchedulers(getPrimaryService().joinHall(params)
                .flatMap(new Function<ResponseBody, Observable<ResponseBody>>() {
                    @Override
                    public Observable<ResponseBody> apply(ResponseBody responseBody) throws Exception {
                        try {
                            String string = responseBody.string();
                            JqLog.logError("getJoinData: " + string);
                            ResultParticipate resultParticipate = new Gson()
                                    .fromJson(string, ResultParticipate.class);
                            // Any code other than 0 shows the server message here and falls
                            // through to the non-emitting observable below.
                            if (resultParticipate.getCode() == 0) {//成功
                                participate = resultParticipate.getData();
                                //接着查询大厅数据
                                RequestBody params = RequestBuilder2.getInstance().buildHallParam();
                                return getPrimaryService().getActs(params);
                            } else {
                                view.showToast(resultParticipate.getMessage());
                            }
                        } catch (IOException e) {
                            e.printStackTrace();
                            // A failure to read the join body becomes an error signal, so the
                            // subscriber's onError shows the generic failure toast.
                            return Observable.<ResponseBody>error(e);
                        }

                        // an observable that never emits, so the hall data is not requested
                        return Observable.create(new ObservableOnSubscribe<ResponseBody>() {
                            @Override
                            public void subscribe(ObservableEmitter<ResponseBody> emitter) throws Exception {

                            }
                        });
                    }
                }))
                .subscribe(new Observer<ResponseBody>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(ResponseBody responseBody) {
                        try {
                            String string = responseBody.string();
                            JqLog.logError("getHallData: " + string);
                            ResultHall resultHall = new Gson()
                                    .fromJson(string, ResultHall.class);
                            // Only reached after a successful join, so participate already holds
                            // that join's data when it is passed on.
                            if (resultHall.getCode() == 0) {
                                view.onJoinSuccess(participate, resultHall.getData());
                            } else {
                                view.showToast(resultHall.getMessage());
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
