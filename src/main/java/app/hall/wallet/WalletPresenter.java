/*
 * Reads wallet data and submits withdrawals for a WalletView, each as a single request to
 * getPrimaryService() with a body from RequestBuilder2. Both replies are parsed from JSON with
 * Gson. loadWalletInfo passes the data on code 0, while withdraw maps codes 0, 2109 and 2108 to
 * their own view callbacks and any other code to a toast of the server message. The two calls
 * share no state besides the view. Body read failures and request errors in either call end in the
 * same generic failure toast.
 */
package app.hall.wallet;

import com.belvenor.boxlib.R;
import com.belvenor.boxlib.bean.result.ResultContent;
import com.belvenor.boxlib.bean.result.ResultWallet;

import app.network.RequestFacade;
import app.util.AppUtils;
import app.util.JqLog;
import app.util.RequestBuilder2;
import io.reactivex.disposables.Disposable;
import io.reactivex.Observer;
import com.google.gson.Gson;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import java.io.IOException;
import java.util.Map;

public class WalletPresenter extends RequestFacade {

    private WalletView view;

    public WalletPresenter(WalletView view) {
        this.view = view;
    }

    public void loadWalletInfo() {
        view.showLoading();
        // Body built by the same buildHallParam call that the join and hall requests use.
        RequestBody params = RequestBuilder2.getInstance().buildHallParam();
        applySchedulers(getPrimaryService().getWalletInfo(params))
                .subscribe(new Observer<ResponseBody>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(ResponseBody responseBody) {
                        try {
                            String string = responseBody.string();
                            JqLog.logError("getWalletInfo: " + string);
                            ResultWallet resultWallet = new Gson()
                                    .fromJson(string, ResultWallet.class);
                            if (resultWallet.getCode() == 0) {
                                view.showWallet(resultWallet.getData());
                            } else {
                                view.showToast(resultWallet.getMessage());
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

    /**
     * Sends a withdrawal for the given address and amount. Unlike loadWalletInfo it does not call
     * showLoading, and both values go unchanged to buildWithdrawParam.
     */
    public void withdraw(String address, double amount) {
        RequestBody params = RequestBuilder2.getInstance()
                .buildWithdrawParam(address, amount);
        applySchedulers(getPrimaryService().requestWithdraw(params))
                .subscribe(new Observer<ResponseBody>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(ResponseBody responseBody) {
                        try {
                            String string = responseBody.string();
                            JqLog.logError("withdraw: " + string);
                            ResultContent content = new Gson()
                                    .fromJson(string, ResultContent.class);
                            // Codes are checked in the order 0, 2109, 2108. Each of these three
                            // gets its own callback and no toast, so the view decides what to show
                            // for them.
                            if (content.getCode() == 0) {
                                view.onWithdrawSuccess();
                            } else  if (content.getCode() == 2109) {
                                view.onWithdrawCode2109();
                            } else if (content.getCode() == 2108) {
                                view.onWithdrawCode2108();
                            } else {
                                // Any other code, including other error codes, falls back to the
                                // server's message text.
                                view.showToast(content.getMessage());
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
