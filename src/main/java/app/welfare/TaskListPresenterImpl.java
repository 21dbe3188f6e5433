/*
 * Fetches a game list for a UserInfoActivity and stores it globally before asking the view to show
 * it. loadTaskList posts the userId to api/advertTask/getLikeAdverts and parses the data as a list
 * of GameData. UserInfoPresenterImpl calls it once the user info has loaded.
 */
package app.welfare;

import android.app.Activity;

import com.google.gson.reflect.TypeToken;

import app.base.AppConfig;
import app.download.DownloadTasks;
import app.download.RequestParams;
import app.download.http.HttpCallback;
import app.game.ui.UserInfoActivity;
import app.permission.DeviceUtils;

import com.valmeren.boxsdk.bean.GameData;
import com.valmeren.boxsdk.bean.ResultBean;

import java.lang.reflect.Type;
import java.util.List;

//任务列表界面
public class TaskListPresenterImpl implements TaskListPresenter {

    public final String tag = TaskListPresenterImpl.class.getSimpleName();
    public TaskListView view;

    public TaskListPresenterImpl(TaskListView view) {
        this.view = view;
    }


    //加载用户任务列表数据
    public void loadTaskList() {
        RequestParams params = new RequestParams();
        params.put("userId", AppConfig.getUser().getUserId());
        // The view must be a UserInfoActivity; the cast throws ClassCastException for any other
        // type.
        final Activity context = ((UserInfoActivity) view).activity;

        HttpCallback callback = new HttpCallback() {

            @Override
            public void onSuccess(ResultBean b) {
                try {
                    Type listType = new TypeToken<List<GameData>>() {
                    }.getType();
                    // TypeToken keeps the List<GameData> element type, so Gson builds each entry
                    // as a GameData.
                    List<GameData> list = DeviceUtils.createJsonMapper().fromJson(b.getData(), listType);
                    // The list goes into the shared AppConfig.gameList field before showGameList
                    // is called, and showGameList takes no argument.
                    AppConfig.gameList = list;

                    ((UserInfoActivity) view).showGameList();

                } catch (Exception e) {
                    ((UserInfoActivity) view).loadView.showError();
                }
            }

            // A request failure and any exception caught in onSuccess both show the loading view's
            // error.
            @Override
            public void onFailure(int errCode, String errMsg) {
                ((UserInfoActivity) view).loadView.showError();
            }
        };
        DownloadTasks.getInstance().request(context, "api/advertTask/getLikeAdverts",
            DeviceUtils.buildCommonParams(context), params, tag, callback);
    }
}
