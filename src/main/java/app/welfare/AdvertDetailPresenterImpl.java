/*
 * Requests one advert task's detail and hands the parsed result to its view. loadAdvertDetail
 * builds the userId and advertId parameters, takes the Activity from the view, and sends one
 * request to api/advertTask/getDetail through DownloadTasks. The anonymous callback parses the
 * response data as a GameDetailBean and calls showGameDetail. A parse failure and a failed request
 * both end in onRequestError. The constructor's view must be a GameDetailFragment2, because every
 * use casts it.
 */
package app.welfare;

import android.app.Activity;
import android.util.Log;

import com.google.gson.reflect.TypeToken;

import app.download.DownloadTasks;
import app.download.RequestParams;
import app.download.http.HttpCallback;
import app.base.AppConfig;
import app.game.ui.GameDetailFragment2;
import app.permission.DeviceUtils;

import com.valmeren.boxsdk.bean.GameDetailBean;
import com.valmeren.boxsdk.bean.ResultBean;

import java.lang.reflect.Type;

public class AdvertDetailPresenterImpl implements AdvertDetailPresenter {

    public final String tag = AdvertDetailPresenterImpl.class.getSimpleName();
    public AdvertDetailView view;

    public AdvertDetailPresenterImpl(AdvertDetailView view) {
        this.view = view;
    }

    //加载活动详情数据
    public void loadAdvertDetail(String advertId) {
        RequestParams params = new RequestParams();
        params.put("userId", AppConfig.getUser().getUserId());
        params.put("advertId", advertId);
        // Read once, before the request is sent; for any other view type the cast throws
        // ClassCastException.
        final Activity context = ((GameDetailFragment2) view).activity;

        HttpCallback callback = new HttpCallback() {
            @Override
            public void onSuccess(ResultBean b) {
                try {
                    Type listType = new TypeToken<GameDetailBean>() {
                    }.getType();
                    GameDetailBean detail = DeviceUtils.fromJson(b.getData(), listType);
                    ((GameDetailFragment2) view).showGameDetail(detail);
                } catch (Exception e) {
                    // Any exception from parsing or from showGameDetail is logged and reported
                    // with code -1, while a server failure passes its own errCode.
                    Log.i("DingBoxSdk", "处理任务详情接口数据异常");
                    Log.i("DingBoxSdk", String.valueOf(e.getMessage()));
                    ((GameDetailFragment2) view).onRequestError(-1);
                }
            }

            @Override
            public void onFailure(int errCode, String errMsg) {
                ((GameDetailFragment2) view).onRequestError(errCode);
            }
        };
        DownloadTasks.getInstance().request(context, "api/advertTask/getDetail",
            DeviceUtils.buildCommonParams(context), params, tag, callback);
    }
}
