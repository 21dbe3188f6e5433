/*
 * Starts the OAID SDK and stores the OAID in AppConfig.oaid when the callback reports a supported
 * supplier. The value is set only inside the callback, so requests that ParamsBuilder builds
 * before it runs carry whatever AppConfig.oaid held before.
 */
package app.util;

import android.content.Context;
import android.util.Log;

import app.config.AppConfig;

import com.bun.miitmdid.core.MdidSdkHelper;

public class OaidHelper {

    public static void initOaid(Context context) {
        try {
            // 通过回调异步获取 OAID
            MdidSdkHelper.InitSdk(context, true, (supported, idSupplier) -> {
                if (idSupplier != null && idSupplier.isSupported()) {
                    AppConfig.oaid = idSupplier.getOAID();
                    Log.i("****","getOAID: "+ AppConfig.oaid);
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
