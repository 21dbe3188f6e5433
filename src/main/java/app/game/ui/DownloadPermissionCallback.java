/*
 * Handles the result of a storage permission request for the game detail screen. When both read
 * and write external storage are granted, it starts the download through the shared download
 * manager and shows a long install hint. Otherwise it opens the download URL in the browser. The
 * hint uses a system toast when the host activity is valid. If not, it uses a CustomToast, whose
 * one shared view, text view and timer live in static fields.
 */
package app.game.ui;

import android.Manifest;
import android.app.Activity;
import android.widget.Toast;

import app.download.DownloadManager;
import app.permission.DeviceUtils;
import app.permission.PermissionCallback;
import app.permission.PermissionState;
import app.sdk.box.util.ActivityUtils;
import app.sdk.box.util.CustomToast;
import app.sdk.box.util.ToastDismissTask;

import java.util.Map;
import java.util.Timer;

public class DownloadPermissionCallback extends PermissionCallback {
    // Fields
    public final GameDetailFragment2 host;

    // Constructors
    public DownloadPermissionCallback(GameDetailFragment2 host) {
        super();
        this.host = host;
    }

    @Override
    public void onResult(Map<String, PermissionState> result) {
        PermissionState state = result.get(Manifest.permission.READ_EXTERNAL_STORAGE);
        PermissionState state2 = result.get(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // Both states must be GRANT. A missing key gives null, which sends the flow to the browser
        // branch.
        if (state == PermissionState.GRANT && state2 == PermissionState.GRANT) {
            // 开启下载
            String url = host.gameDetail.getDownloadUrl();
            DownloadManager.getInstance().startDownload(url);

            // 显示提示文字
            String message = "下载完成后请选择继续安装，不要选择“应用商店”或“升级安装”，否则无法注册成功获得奖励";
            Activity activity = host.activity;
            Object toast;
            if (ActivityUtils.isValid(activity)) {
                toast = Toast.makeText(activity, message, Toast.LENGTH_LONG);
            } else {
                toast = new CustomToast(activity, message, Toast.LENGTH_LONG);
            }
            if (toast instanceof CustomToast) {
                // 首次显示时把提示框加入窗口，否则只更新文字；之后重新计时关闭
                CustomToast customToast = (CustomToast) toast;
                if (CustomToast.currentTextView == null) {
                    CustomToast.currentTextView = customToast.textView;
                    customToast.windowManager.addView(CustomToast.toastView, customToast.layoutParams);
                    CustomToast.timer = new Timer();
                } else {
                    // Cancelling drops the dismiss task already scheduled on the old timer, so
                    // only the one scheduled below acts on the shared view.
                    CustomToast.timer.cancel();
                    CustomToast.currentTextView.setText(customToast.text);
                    CustomToast.timer = new Timer();
                }
                // Timer.schedule reads this delay as milliseconds before the dismiss task runs.
                CustomToast.timer.schedule(new ToastDismissTask(customToast), customToast.duration.longValue());
            } else if (toast instanceof Toast) {
                ((Toast) toast).show();
            }
        } else {
            // 用浏览器跳转去下载
            DeviceUtils.openBrowser(host.activity, host.gameDetail.getDownloadUrl());
        }
    }
}
