/*
 * Handles a withdrawal result on the WithdrawActivity reached through the presenter's view. Both
 * paths hide loading first. Success calls goBack; failure picks a toast by error code.
 */
package app.welfare;

import app.base.AppConfig;
import app.download.http.HttpCallback;
import app.game.ui.WithdrawActivity;

import com.valmeren.boxsdk.bean.ResultBean;

//提现接口回调处理类
public class WithdrawCallback extends HttpCallback {

    public final WithdrawPresenter presenter;


    //提现失败回调
    @Override
    public void onFailure(int errCode, String errMsg) {
        WithdrawActivity view = (WithdrawActivity) presenter.view;
        view.dismissLoading();
        // 2108 also clears the mobile field with null, and 2109 refills it from the cached user's
        // mobile. 2111, 2114 and 2116 only show their own toasts, and any other code gets the
        // generic failure toast.
        if (2108 == errCode) {
            view.showToast("未绑定手机");
            view.fillMobile(null);

        } else if (2109 == errCode) {
            view.showToast("请先关注公众号并完成认证");
            String mobile = AppConfig.getUser().getMobile();
            view.fillMobile(mobile);

        } else if (2111 == errCode) {
            view.showToast("余额不足");

        } else if (2114 == errCode) {
            view.showToast("提交成功，等待审核");

        } else if (2116 == errCode) {
            view.showToast("今天提现次数超过限制");

        } else {
            view.showToast("提现失败");
        }
    }


    //提现回调
    @Override
    public void onSuccess(ResultBean b) {
        WithdrawActivity view = (WithdrawActivity) presenter.view;
        view.dismissLoading();
        view.goBack();
    }

    public WithdrawCallback(WithdrawPresenter presenter) {
        this.presenter = presenter;
    }
}
