/*
 * Loads the game-hall data for a LobbyFragment and shows it. loadGameHall posts the userId to
 * api/gameHall and shows the parsed LobbyBean. The parse-failure path and the request-failure path
 * share one rule, keyed on the fragment's firstLoad flag.
 */
package app.welfare;

import android.app.Activity;

import app.base.AppConfig;
import app.download.DownloadTasks;
import app.download.RequestParams;
import app.download.http.HttpCallback;
import app.game.ui.LobbyFragment;
import app.permission.DeviceUtils;

import com.valmeren.boxsdk.bean.LobbyBean;
import com.valmeren.boxsdk.bean.ResultBean;

//游戏大厅数据处理接口
public class GameHallPresenterImpl implements GameHallPresenter {

    public String tag = GameHallPresenterImpl.class.getSimpleName();

    public GameHallView view;

    public GameHallPresenterImpl(GameHallView view) {
        this.view = view;
    }

    public void loadGameHall() {
        RequestParams params = new RequestParams();
        params.put("userId", AppConfig.getUser().getUserId());
        // The view must be a LobbyFragment; the cast throws ClassCastException for any other type.
        Activity context = ((LobbyFragment) view).activity;

        HttpCallback callback = new HttpCallback() {
            @Override
            public void onSuccess(ResultBean b) {
                try {
                    // Any exception here, from parsing or from showLobby, gets the same handling
                    // as a request failure.
                    LobbyBean bean = DeviceUtils.fromJson(b.getData(), LobbyBean.class);
                    ((LobbyFragment) view).showLobby(bean);

                } catch (Exception e) {
                    LobbyFragment fragment = ((LobbyFragment) view);
                    // While firstLoad is set, the loading view shows its error. Otherwise a
                    // refresh-failed toast is shown and finishRefresh is called on the refresh
                    // layout.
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
                LobbyFragment fragment = ((LobbyFragment) view);
                if (fragment.firstLoad) {
                    fragment.loadView.showError();
                } else {
                    fragment.showToast("刷新失败");
                    fragment.refreshLayout.finishRefresh();
                }
            }


        };
        DownloadTasks.getInstance().request(context, "api/gameHall",
            DeviceUtils.buildCommonParams(context), params, tag, callback);
    }
}
