/*
 * Picks one vendor-specific handler for the current ROM by asking RomChecker, using a different
 * selection table below Android 6.0 (API 23) than from API 23 on. The checks run in order and the
 * first match wins, so a ROM matching several checks gets the earliest branch. Reflection
 * exceptions from the handlers are not caught and reach the caller.
 */
package app.util;

import android.content.Context;
import android.os.Build;

import app.util.rom.RomChecker;
import app.util.rom.VendorHandlerA;
import app.util.rom.VendorHandlerB;
import app.util.rom.VendorHandlerC;
import app.util.rom.VendorHandlerD;
import app.util.rom.VendorHandlerE;

/**
 * ROM厂商处理辅助类
 * 根据不同厂商的ROM调用对应的处理
 */
public class RomPermissionHelper {

    /**
     * 应用ROM厂商特定设置
     * 根据系统版本和厂商类型调用不同的处理
     *
     * @param context 上下文
     * @throws NoSuchFieldException    反射异常
     * @throws IllegalAccessException  反射异常
     */
    public static void applyVendorSettings(Context context) throws NoSuchFieldException, IllegalAccessException {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            // Android 6.0以下版本处理逻辑
            if (RomChecker.isVendorB()) {
                VendorHandlerB.apply(context);
            } else if (RomChecker.isVendorC()) {
                VendorHandlerC.apply(context);
            } else if (RomChecker.isVendorA()) {
                VendorHandlerA.apply(context);
            } else if (RomChecker.isVendorE()) {
                VendorHandlerE.apply(context);
            } else if (RomChecker.isVendorD()) {
                VendorHandlerD.apply(context);
            } else {
                RomChecker.applyGeneric(context);
            }
        } else {
            // Android 6.0及以上版本处理逻辑
            if (RomChecker.isVendorC()) {
                VendorHandlerC.apply(context);
            } else if (RomChecker.isVendorD() || RomChecker.isVendorG()
                    || RomChecker.isVendorA() || RomChecker.isVendorH()) {
                RomChecker.applyGeneric(context);
            } else if (RomChecker.isVendorB()) {
                VendorHandlerB.applyExtended(context);
            } else {
                RomChecker.applyFallback(context);
            }
        }
    }
}
