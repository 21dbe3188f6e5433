/*
 * Loads one page of withdrawal records into a WithdrawRecordActivity. loadWithdrawRecord posts
 * userId and recordId to api/user/getWithdrawalRecord. The data is parsed as a PageBean of
 * WithdrawRecordBean and passed to showRecords.
 */
package app.welfare;

import android.app.Activity;

import com.google.gson.reflect.TypeToken;

import app.base.AppConfig;
import app.download.DownloadTasks;
import app.download.RequestParams;
import app.download.http.HttpCallback;
import app.game.ui.WithdrawRecordActivity;
import app.permission.DeviceUtils;

import com.valmeren.boxsdk.bean.PageBean;
import com.valmeren.boxsdk.bean.ResultBean;
import com.valmeren.boxsdk.bean.WithdrawRecordBean;

import java.lang.reflect.Type;

//提现记录数据处理
public class WithdrawRecordPresenterImpl implements WithdrawRecordPresenter {

    public WithdrawRecordView view;

    public WithdrawRecordPresenterImpl(WithdrawRecordView view) {
        this.view = view;
    }

    //加载提现记录数据
    public void loadWithdrawRecord(String recordId) {
        RequestParams params = new RequestParams();
        params.put("userId", AppConfig.getUser().getUserId());
        params.put("recordId", recordId);
        // The view must be a WithdrawRecordActivity; the cast throws ClassCastException for any
        // other type.
        Activity context = ((WithdrawRecordActivity) view).activity;

        HttpCallback callback = new HttpCallback() {
            @Override
            public void onSuccess(ResultBean b) {
                try {
                    // TypeToken keeps the generic PageBean<WithdrawRecordBean> type, so Gson
                    // builds the page's items as WithdrawRecordBean.
                    Type listType = new TypeToken<PageBean<WithdrawRecordBean>>() {
                    }.getType();
                    PageBean<WithdrawRecordBean> msg = DeviceUtils.fromJson(b.getData(), listType);
                    ((WithdrawRecordActivity) view).showRecords(msg);

                } catch (Exception e) {
                    ((WithdrawRecordActivity) view).loadView.hide();
                    ((WithdrawRecordActivity) view).updateEmptyState();
                }
            }

            // Handled the same way as a parse failure: neither path calls an error method. Both
            // hide the loading view and call updateEmptyState.
            @Override
            public void onFailure(int errCode, String errMsg) {
                ((WithdrawRecordActivity) view).loadView.hide();
                ((WithdrawRecordActivity) view).updateEmptyState();
            }


        };
        // null is passed where some presenters here pass their tag.
        DownloadTasks.getInstance().request(context, "api/user/getWithdrawalRecord",
            DeviceUtils.buildCommonParams(context), params, null, callback);
    }
}
