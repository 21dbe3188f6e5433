/*
 * Drives a daily-welfare screen with two requests, both using the Activity taken from the view
 * after casting it to DailyWelfareActivity. loadDailyWelfare posts the userId to
 * api/dailyWelfare/index and shows the parsed WelfareBean. receiveReward posts userId and
 * activityId to api/dailyWelfare/receive and shows the rewardAmount field from the response. Each
 * request gets its own anonymous callback, and each branch of both callbacks ends in a view call.
 */
package app.welfare;

import android.app.Activity;

import app.base.AppConfig;
import app.download.DownloadTasks;
import app.download.RequestParams;
import app.download.http.HttpCallback;
import app.game.ui.DailyWelfareActivity;
import app.permission.DeviceUtils;

import com.valmeren.boxsdk.bean.ResultBean;
import com.valmeren.boxsdk.bean.WelfareBean;

import org.json.JSONObject;

//每日福利
public class DailyWelfarePresenter implements WelfarePresenter {

    /**
     * Sent only with the index request, not with the receive request.
     */
    public final String tag = DailyWelfarePresenter.class.getSimpleName();
    public DailyWelfareView view;



    //领取奖励
    public void receiveReward(final String activityId) {
        RequestParams params = new RequestParams();
        params.put("userId", AppConfig.getUser().getUserId());
        params.put("activityId", activityId);
        // The view must be a DailyWelfareActivity; otherwise the cast throws ClassCastException
        // before any request is made.
        final Activity activity = ((DailyWelfareActivity) view).activity;
        HttpCallback callback = new HttpCallback() {
            @Override
            public void onSuccess(ResultBean b) {
                try {
                    JSONObject object = new JSONObject(b.getData());
                    // Read as a string. If the field is absent or the data is not a JSON object,
                    // JSONObject throws and the catch shows the failure toast and hides loading.
                    String amount = object.getString("rewardAmount");
                    ((DailyWelfareActivity) view).showToast("领取成功");
                    ((DailyWelfareActivity) view).showReward(amount);
                } catch (Exception e) {
                    ((DailyWelfareActivity) view).showToast("领取失败");
                    ((DailyWelfareActivity) view).dismissLoading();
                }
            }

            @Override
            public void onFailure(int errCode, String errMsg) {
                ((DailyWelfareActivity) view).showToast("领取失败");
                ((DailyWelfareActivity) view).dismissLoading();
            }
        };
        // null is passed here, while loadDailyWelfare passes the tag.
        DownloadTasks.getInstance().request(activity, "api/dailyWelfare/receive",
            DeviceUtils.buildCommonParams(activity), params, null, callback);
    }

    public DailyWelfarePresenter(DailyWelfareView view) {
        this.view = view;
    }
    //加载福利数据
    public void loadDailyWelfare() {
        RequestParams params = new RequestParams();
        params.put("userId", AppConfig.getUser().getUserId());
        final Activity context = ((DailyWelfareActivity) view).activity;
        HttpCallback callback = new HttpCallback() {
            @Override
            public void onSuccess(ResultBean b) {
                try {
                    // Parsed straight to the bean class, so no TypeToken is needed.
                    WelfareBean bean = DeviceUtils.fromJson(b.getData(), WelfareBean.class);
                    ((DailyWelfareActivity) view).showWelfare(bean);

                } catch (Exception e) {
                    ((DailyWelfareActivity) view).loadView.showError();
                }
            }

            @Override
            public void onFailure(int errCode, String errMsg) {
                // Error code 2105 shows the frozen notice. Any other code, and any exception
                // caught during parsing, shows the loading view's error.
                if (errCode == 2105) {
                    ((DailyWelfareActivity) view).showFrozenNotice();
                } else {
                    ((DailyWelfareActivity) view).loadView.showError();
                }
            }
        };
        DownloadTasks.getInstance().request(context, "api/dailyWelfare/index",
            DeviceUtils.buildCommonParams(context), params, tag, callback);
    }
}
