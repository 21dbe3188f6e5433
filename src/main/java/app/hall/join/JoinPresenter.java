package app.hall.join;

import com.belvenor.boxlib.R;
import com.belvenor.boxlib.bean.result.ResultHall;
import com.belvenor.boxlib.bean.result.ResultParticipate;

import app.network.RequestFacade;
import app.util.AppUtils;
import app.util.LogUtils;
import app.util.RequestBuilder2;
import do_.do_.do_.try_.byte_.a.c;
import do_.do_.do_.try_.byte_.c.e;
import do_.do_.do_.try_.byte_.c_2;
import do_.do_.do_.try_.byte_.d_2;
import do_.do_.do_.try_.byte_.e_2;
import do_.do_.do_.try_.byte_.j;
import do_.do_.do_.try_.do_.t;
import do_.do_.do_.try_.if_.v;

import java.io.IOException;
import java.util.Map;

/**
 * Chains two requests: join the hall, then fetch hall data. Both results go to the view together.
 */
public class JoinPresenter extends RequestFacade {

    private JoinView view;
    /**
     * Written only by a successful join step. Read when the hall data arrives.
     */
    private ResultParticipate.DataBean participate;

    public JoinPresenter(JoinView view) {
        this.view = view;
    }

    /**
     * Unlike the other presenters, this shows no loading state. Both requests use the same hall
     * parameter builder.
     */
    public void loadJoinData() {
        Map<String, String> params = RequestBuilder2.getInstance().buildHallParam();
        applySchedulers(getPrimaryService().joinHall(params)
                .a(new e<v, c_2<v>>() {
                    @Override
                    public c_2<v> do__4(v responseBody) throws Exception {
                        try {
                            String string = responseBody.e();
                            LogUtils.logError("getJoinData: " + string);
                            ResultParticipate resultParticipate = new t()
                                    .a(string, ResultParticipate.class);
                            // Join success is code 0. participate must be stored before the hall
                            // query so onNext can pass it on.
                            if (resultParticipate.getCode() == 0) {//成功
                                participate = resultParticipate.getData();
                                //接着查询大厅数据
                                Map<String, String> params = RequestBuilder2.getInstance().buildHallParam();
                                return getPrimaryService().getHallData(params);
                            } else {
                                // The join error is toasted here because the hall handler below is
                                // not reached for it.
                                view.showToast(resultParticipate.getMessage());
                            }
                        } catch (IOException e) {
                            e.printStackTrace();

                        }

                        // an observable that never emits, so the hall data is not requested
                        return c_2.a(new e_2<v>() {
                            @Override
                            public void do__4(d_2<v> emitter) throws Exception {

                            }
                        });
                    }
                }))
                .a(new j<v>() {
                    @Override
                    public void onSubscribe(c d) {

                    }

                    @Override
                    public void onNext(v responseBody) {
                        try {
                            String string = responseBody.e();
                            LogUtils.logError("getHallData: " + string);
                            ResultHall resultHall = new t()
                                    .a(string, ResultHall.class);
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
