/*
 * Public entry point of the box SDK: it runs a one-time initialization, then launches BoxActivity
 * for either the task list or a single task. boxInit stores the application context, starts the
 * OAID lookup, initializes DownloadTasks and sets SdkCore.enabled as its last step. The two launch
 * methods check that flag and do nothing but warn before it is set. Both launch methods overwrite
 * the shared DownloadConfig.baseUrl and pass a Bundle whose type key tells the list launch (1)
 * from the detail launch (2).
 */
package com.valmeren.boxsdk;

import app.sdk.SdkCore;
import app.base.AppConfig;
import app.base.OaidListener;
import app.sdk.core.log.DebugFlags;
import app.download.DownloadConfig;
import app.download.DownloadTasks;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;

import com.bun.miitmdid.core.MdidSdkHelper;
import com.valmeren.boxsdk.page.BoxActivity;

/**
 * 盒子SDK入口：初始化、打开任务列表和任务详情
 */
public class DBox {

    /**
     * Repeated calls return true at once once the enabled flag is set. A null context returns
     * false and leaves the flag unset. The flag is set only after DownloadTasks.init() returns, so
     * an exception thrown there leaves the SDK uninitialized.
     */
    public static boolean boxInit(Context mContext) {
        if (SdkCore.enabled.get()) {
            return true;
        }
        if (mContext == null) {
            DebugFlags.logWarning("unexcepted - context was null");
            return false;
        }
        // Keeps the application context rather than the caller's context, so the static field does
        // not hold on to an Activity.
        AppConfig.context = mContext.getApplicationContext();
        try {
            // The OAID result code is only logged. A listed code, an unlisted code (which logs
            // nothing) or a caught exception all let initialization go on, so boxInit still
            // returns true.
            int initOaidSdk = MdidSdkHelper.InitSdk(AppConfig.context, true, new OaidListener());
            if (initOaidSdk == 1008612) {
                Log.i("DingBoxSdk", "不支持的设备");
            } else if (initOaidSdk == 1008613) {
                Log.i("DingBoxSdk", "加载配置文件出错");
            } else if (initOaidSdk == 1008611) {
                Log.i("DingBoxSdk", "不支持的设备厂商");
            } else if (initOaidSdk == 1008614) {
                Log.i("DingBoxSdk", "结果会在回调中返回");
            } else if (initOaidSdk == 1008615) {
                Log.i("DingBoxSdk", "反射调用出错");
            }
        } catch (Exception e) {
            Log.i("DingBoxSdk", "获取oaid异常");
        }

        DownloadTasks.init();
        SdkCore.enabled.set(true);
        return true;
    }

    /**
     * Logs a warning and returns without launching when called before boxInit or with a null or
     * empty ID; TextUtils.isEmpty treats null and "" alike.
     */
    public static void boxTaskList(Context mContext, String mediaId, String mediaUserId) {
        if (!SdkCore.enabled.get()) {
            DebugFlags.logWarning("请先调用初始化方法");
        } else {
            if (!TextUtils.isEmpty(mediaId) && !TextUtils.isEmpty(mediaUserId)) {
                // Overwrites the global base URL on every launch, so whatever value was there
                // before is replaced before BoxActivity starts.
                DownloadConfig.baseUrl = "https://api.taskbox.example/";
                Intent intent = new Intent(mContext, BoxActivity.class);
                Bundle bundle = new Bundle();
                // BoxActivity receives these key names and the type value 1 exactly as written
                // here; boxTaskDetail sends 2. Renaming a key changes what the activity gets.
                bundle.putInt("type", 1);
                bundle.putString("media_id", mediaId);
                bundle.putString("media_user_id", mediaUserId);
                intent.putExtras(bundle);
                mContext.startActivity(intent);
            } else {
                DebugFlags.logWarning("缺少媒体ID或登录用户ID");
            }
        }
    }

    /**
     * Applies the same checks as boxTaskList, and also requires taskId to be non-empty. The task
     * ID travels under the "id" key next to the two media keys.
     */
    public static void boxTaskDetail(Context mContext, String mediaId, String mediaUserId, String taskId) {
        if (!SdkCore.enabled.get()) {
            DebugFlags.logWarning("请先调用初始化方法");
        } else {
            if (!TextUtils.isEmpty(mediaId) && !TextUtils.isEmpty(mediaUserId) && !TextUtils.isEmpty(taskId)) {
                DownloadConfig.baseUrl = "https://api.taskbox.example/";
                Intent intent = new Intent(mContext, BoxActivity.class);
                Bundle bundle = new Bundle();
                bundle.putInt("type", 2);
                bundle.putString("id", taskId);
                bundle.putString("media_id", mediaId);
                bundle.putString("media_user_id", mediaUserId);
                intent.putExtras(bundle);
                mContext.startActivity(intent);
            } else {
                DebugFlags.logWarning("缺少媒体ID、登录用户ID或者任务ID");
            }
        }
    }

    /**
     * Delegates to SdkCore without checking the enabled flag, so it can be called before boxInit.
     */
    public static void setDebugMode(boolean debug) {
        SdkCore.setDebugMode(debug);
    }

    /**
     * Returns whatever AppConfig.oaid holds at the moment of the call; nothing in this class
     * assigns it.
     */
    public static String getOaid() {
        return AppConfig.oaid;
    }

    /**
     * Returns this SDK's constant version string.
     */
    public static String getBoxSdkVersion() {
        SdkCore.getVersion();
        return "1.3.0";
    }

}
