/*
 * Loads the current user's participation records into a TakeFragment. loadJoinRecords posts the
 * userId to api/user/joinRecord, parses the data as a JSON list of TakeBean, and calls
 * showRecords. Both failure paths split on the fragment's firstLoad flag, the same way as the
 * lobby presenter.
 */
package app.welfare;

import android.app.Activity;

import com.google.gson.reflect.TypeToken;

import app.base.AppConfig;
import app.download.DownloadTasks;
import app.download.RequestParams;
import app.download.http.HttpCallback;
import app.game.ui.TakeFragment;
import app.permission.DeviceUtils;

import com.valmeren.boxsdk.bean.ResultBean;
import com.valmeren.boxsdk.bean.TakeBean;

import java.lang.reflect.Type;
import java.util.List;

//游戏参与记录接口
public class JoinRecordPresenterImpl implements JoinRecordPresenter {

    public String tag = JoinRecordPresenterImpl.class.getSimpleName();
    public JoinRecordView view;


    public JoinRecordPresenterImpl(JoinRecordView view) {
        this.view = view;
    }

    //加载数据
    public void loadJoinRecords() {
        RequestParams params = new RequestParams();
        params.put("userId", AppConfig.getUser().getUserId());
        // The view must be a TakeFragment; the cast throws ClassCastException for any other type.
        Activity context = ((TakeFragment) view).activity;

        HttpCallback callback = new HttpCallback() {
            @Override
            public void onSuccess(ResultBean b) {

                try {
                    // The anonymous TypeToken subclass keeps the List<TakeBean> element type at
                    // runtime, which a plain List.class would lose, so Gson builds each element as
                    // a TakeBean.
                    Type listType = new TypeToken<List<TakeBean>>() {
                    }.getType();
                    // Parsed with a mapper from createJsonMapper rather than through
                    // DeviceUtils.fromJson.
                    List<TakeBean> msg = DeviceUtils.createJsonMapper().fromJson(b.getData(), listType);

                    ((TakeFragment) view).showRecords(msg);
                } catch (Exception e) {
                    TakeFragment fragment = ((TakeFragment) view);
                    // On the first load the loading view shows its error. On later loads a toast
                    // is shown and the refresh is finished.
                    if (fragment.firstLoad) {
                        fragment.loadView.showError();
                    } else {
                        fragment.showToast("刷新失败");
                        fragment.refreshLayout.finishRefresh();
                    }
                }
            }

            @Override
            public void onFailure(int errCode, String errMsg) {
                TakeFragment fragment = ((TakeFragment) view);
                if (fragment.firstLoad) {
                    fragment.loadView.showError();
                } else {
                    fragment.showToast("刷新失败");
                    fragment.refreshLayout.finishRefresh();
                }

            }

        };
        // null is passed where some presenters here pass their tag.
        DownloadTasks.getInstance().request(context, "api/user/joinRecord",
            DeviceUtils.buildCommonParams(context), params, null, callback);
    }

}
