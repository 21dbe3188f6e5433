/*
 * Handles a bind-mobile response for the BindMobileActivity reached through the helper's view
 * field. On success it shows a toast, hides loading, swaps the bind layout for the bound layout
 * showing the new number, and stores that number on the cached user. On failure it picks a message
 * by error code and hides loading.
 */
package app.welfare;

import android.view.View;

import app.base.AppConfig;
import app.download.http.HttpCallback;
import app.game.ui.BindMobileActivity;

import com.valmeren.boxsdk.bean.ResultBean;

//绑定手机接口请求回调类
public class BindMobileCallback extends HttpCallback {

    public final BindMobileHelper holder;


    @Override
    public void onSuccess(ResultBean bean) {
        ((BindMobileActivity) holder.view).showToast("恭喜您,手机绑定成功");
        BindMobileActivity view = (BindMobileActivity) holder.view;
        view.dismissLoading();

        view.boundLayout.setVisibility(View.VISIBLE);
        view.bindLayout.setVisibility(View.GONE);
        view.mobileText.setText(view.mobile);
        AppConfig.getUser().setMobile(view.mobile);  //刷新缓存本地用户信息
    }

    @Override
    public void onFailure(int errCode, String errMsg) {
        String tip = "绑定手机号码失败,请检查网络";
        // Codes 2004, 2005 and 2106 get their own messages; any other code keeps the default
        // message.
        if (2004 == errCode) {
            tip = "验证码已过期,请重新获取";
        } else if (2005 == errCode) {
            tip = "验证码错误";
        } else if (2106 == errCode) {   //手机号码已经被注册
            tip = "该手机号码已被占用,请输入其它手机号码";
        }
        ((BindMobileActivity) holder.view).showToast(tip);
        ((BindMobileActivity) holder.view).dismissLoading();
    }

    public BindMobileCallback(BindMobileHelper holder) {
        this.holder = holder;
    }
}
