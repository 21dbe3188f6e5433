/*
 * Handles a send-verification-code response for the BindMobileActivity behind the helper's view.
 * Success shows a toast, hides loading and starts the activity's timer. Failure shows a message
 * chosen by error code and hides loading.
 */
package app.welfare;

import app.download.http.HttpCallback;
import app.game.ui.BindMobileActivity;

import com.valmeren.boxsdk.bean.ResultBean;

//绑定手机接口请求回调类
public class SendCodeCallback extends HttpCallback {

    public final BindMobileHelper holder;


    @Override
    public void onSuccess(ResultBean bean) {
        ((BindMobileActivity) holder.view).showToast("验证码已发送");
        BindMobileActivity view = (BindMobileActivity) holder.view;
        view.dismissLoading();
        view.timer.start();
    }

    @Override
    public void onFailure(int errCode, String errMsg) {
        String tip = "验证码发送失败,请重新获取";
        // Only 2106 gets its own message; every other code keeps the default.
        if (2106 == errCode) {   //手机号码已经被注册
            tip = "该手机号码已被占用,请输入其它手机号码";
        }
        ((BindMobileActivity) holder.view).showToast(tip);
        ((BindMobileActivity) holder.view).dismissLoading();
    }

    public SendCodeCallback(BindMobileHelper holder) {
        this.holder = holder;
    }
}
