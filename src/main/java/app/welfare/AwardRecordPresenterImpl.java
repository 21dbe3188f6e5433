/*
 * Fetches one page of award records and passes it to an AwardRecordView. loadAwardRecords sends
 * userId, recordId and type to api/user/getRwardRecord. It gets its Context from the view's own
 * getContext rather than from a cast, so any AwardRecordView implementation works. The response
 * data is parsed as a PageBean of AwardRecordBean and given to showRecords.
 */
package app.welfare;

import android.content.Context;

import com.google.gson.reflect.TypeToken;

import app.base.AppConfig;
import app.download.DownloadTasks;
import app.download.RequestParams;
import app.download.http.HttpCallback;
import app.permission.DeviceUtils;

import com.valmeren.boxsdk.bean.AwardRecordBean;
import com.valmeren.boxsdk.bean.PageBean;
import com.valmeren.boxsdk.bean.ResultBean;

import java.lang.reflect.Type;

//记录页签界面
public class AwardRecordPresenterImpl implements AwardRecordPresenter {

    public AwardRecordView view;

    public AwardRecordPresenterImpl(AwardRecordView view) {
        this.view = view;
    }

    //加载记录信息
    public void loadAwardRecords(String type, String recordId) {
        RequestParams params = new RequestParams();
        params.put("userId", AppConfig.getUser().getUserId());
        params.put("recordId", recordId);
        params.put("type", type);
        Context context = view.getContext();

        HttpCallback callback = new HttpCallback() {
            @Override
            public void onSuccess(ResultBean b) {
                try {
                    Type listType = new TypeToken<PageBean<AwardRecordBean>>() {
                    }.getType();
                    PageBean<AwardRecordBean> msg = DeviceUtils.fromJson(b.getData(), listType);
                    view.showRecords(msg);

                } catch (Exception e) {
                    // Parse failures, display failures and request failures all reach showError
                    // with no detail, so the view cannot tell them apart.
                    view.showError();
                }
            }

            @Override
            public void onFailure(int errCode, String errMsg) {
                view.showError();

            }
        };
        // null is passed where some presenters here pass their tag.
        DownloadTasks.getInstance().request(context, "api/user/getRwardRecord",
            DeviceUtils.buildCommonParams(context), params, null, callback);

    }
}
