/*
 * Sets up the user session and decides what the UserInfoActivity shows next. loadUserInfo posts
 * the app key as mediaUserId to api/initConfig and stores the parsed UserBean in AppConfig.user.
 * It then takes one of three branches: show the frozen notice, show the game list directly, or
 * start the task-list request through TaskListPresenterImpl.
 */
package app.welfare;

import android.app.Activity;
import android.util.Log;
import android.view.View;

import app.base.AppConfig;
import app.download.DownloadTasks;
import app.download.RequestParams;
import app.download.http.HttpCallback;
import app.game.ui.UserInfoActivity;
import app.permission.DeviceUtils;

import com.valmeren.boxsdk.bean.ResultBean;
import com.valmeren.boxsdk.bean.UserBean;

//用户信息处理接口
public class UserInfoPresenterImpl implements UserInfoPresenter {

    public final String tag = UserInfoPresenterImpl.class.getSimpleName();
    public UserInfoView view;

    public UserInfoPresenterImpl(UserInfoView view) {
        this.view = view;
    }


    public void loadUserInfo() {
        RequestParams params = new RequestParams();
        params.put("mediaUserId", AppConfig.appKey);
        // The view must be a UserInfoActivity; the cast throws ClassCastException for any other
        // type.
        final Activity context = ((UserInfoActivity) view).activity;

        HttpCallback callback = new HttpCallback() {
            @Override
            public void onSuccess(ResultBean b) {
                try {
                    UserBean user = DeviceUtils.fromJson(b.getData(), UserBean.class);
                    // Stored before the status check below, which reads it back through
                    // AppConfig.getUser.
                    AppConfig.user = user;
                    UserInfoActivity infoView = (UserInfoActivity) view;
                    //状态为1时不再加载任务列表
                    if (AppConfig.getUser().getStatus() == 1) {
                        // For this status the loading view is hidden outright rather than set to
                        // its error state.
                        infoView.loadView.setVisibility(View.GONE);
                        infoView.showFrozenNotice();
                    } else if (infoView.mode == 2) {
                        infoView.showGameList();
                    } else {
                        // Set before the request is issued. infoView.taskListPresenter must be a
                        // TaskListPresenterImpl for the cast to succeed.
                        infoView.taskListRequested = true;
                        ((TaskListPresenterImpl) infoView.taskListPresenter).loadTaskList();
                    }

                } catch (Exception e) {
                    // Any exception from parsing or from the branching above is logged, then the
                    // loading view shows its error.
                    Log.i("DingBoxSdk", "处理初始化接口数据异常");
                    Log.i("DingBoxSdk", String.valueOf(e.getMessage()));
                    ((UserInfoActivity) view).loadView.showError();
                }
            }

            @Override
            public void onFailure(int errCode, String errMsg) {
                ((UserInfoActivity) view).loadView.showError();

            }
        };
        DownloadTasks.getInstance().request(context, "api/initConfig",
            DeviceUtils.buildCommonParams(context), params, tag, callback);
    }
}
