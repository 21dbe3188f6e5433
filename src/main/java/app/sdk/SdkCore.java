/*
 * Static entry point of the SDK: it exposes the app key held in AppConfig, a fixed version string,
 * and a debug-logging switch that writes DebugFlags.enabled.
 */
package app.sdk;

import app.base.AppConfig;
import app.sdk.core.log.DebugFlags;

import java.util.concurrent.atomic.AtomicBoolean;

/**
 * SDK 主类
 */
public class SdkCore {

    /**
     * Starts false and is not changed anywhere in this class.
     */
    public static AtomicBoolean enabled = new AtomicBoolean(false);

    /**
     * 获取 AppKey
     */
    public static String getAppKey() {
        return AppConfig.appKey;
    }

    /**
     * 获取版本号
     */
    public static String getVersion() {
        // Fixed in code rather than read from build metadata.
        return "1.3.0";
    }

    /**
     * 设置日志模式
     * @param isDebug 是否开启
     */
    public static void setDebugMode(boolean isDebug) {
        DebugFlags.enabled = isDebug;
    }
}
