/*
 * Requests api/initConfig with the common device parameters and a mediaUserId. It then parses the
 * data of the answer into a UserBean, stores it in AppConfig.user and tells the view how the call
 * ended. The presenter keeps the view it was given and reads that view's context on each call.
 */
package app.welfare;

import android.content.Context;

import app.base.AppConfig;
import app.download.DownloadTasks;
import app.download.RequestParams;
import app.download.http.HttpCallback;
import app.permission.DeviceUtils;

import com.valmeren.boxsdk.bean.ResultBean;
import com.valmeren.boxsdk.bean.UserBean;

//刷新用户余额
public class RecommendPresenter {

    public final String tag = RecommendPresenter.class.getSimpleName();
    public RecommendView view;

    public RecommendPresenter(RecommendView view) {
        this.view = view;
    }

    /**
     * Reloads the media user (api/initConfig) so the page can show the current balance
     * (view.showRetry); a failure keeps the old one (view.hideLoading).
     */
    public void loadRecommend() {
        RequestParams params = new RequestParams();
        params.put("mediaUserId", AppConfig.appKey);
        Context context = view.getViewContext();
        HttpCallback callback = new HttpCallback() {
            @Override
            public void onSuccess(ResultBean b) {
                // If parsing gives null, AppConfig.user stays as it was, but showRetry is still
                // called.
                UserBean user = DeviceUtils.fromJson(b.getData(), UserBean.class);
                if (user != null) {
                    AppConfig.user = user;
                }
                view.showRetry();
            }

            @Override
            public void onFailure(int errCode, String errMsg) {
                view.hideLoading();
            }
        };
        // tag is this class's simple name and goes along with the request; the common parameters
        // come from the view's context.
        DownloadTasks.getInstance().request(context, "api/initConfig",
                DeviceUtils.buildCommonParams(context), params, tag, callback);
    }
}
