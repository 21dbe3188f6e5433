/*
 * Builds the parameter maps for ad list, ad id and click requests. Each map starts from the common
 * fields produced by buildBaseRequest: ptype "2", SDK level, AppConfig.oaid, app id, device id and
 * app sign. It then adds a keycode, which is the MD5 of those fields concatenated with
 * AppConfig2.appSecret. Because buildBaseRequest is rebuilt on every getter call, the map fields
 * and the keycode both read the current AppConfig values and device id.
 */
package app.util;

import android.text.TextUtils;

import app.config.AppConfig;
import app.config.AppConfig2;

import com.belvenor.boxlib.bean.request.RequestXwContent;

import java.util.HashMap;
import java.util.Map;

public class ParamsBuilder {

    /**
     * volatile is what makes the double-checked locking in getInstance hold: a thread that sees a
     * non-null instance also sees it fully constructed.
     */
    public volatile static ParamsBuilder instance;

    public static ParamsBuilder getInstance() {
        if (instance == null) {
            synchronized (ParamsBuilder.class) {
                if (instance == null) {
                    instance = new ParamsBuilder();
                }
            }
        }
        return instance;
    }

    /**
     * 获取公共参数
     */
    public Map<String, String> buildAdParams(String adtype, String pageSize, String adsudoid) {
        Map<String, String> params = new HashMap<>();
        params.put("ptype", buildBaseRequest().getPtype());
        params.put("androidosv", buildBaseRequest().getAndroidosv());
        params.put("msaoaid", buildBaseRequest().getMsaoaid());
        params.put("appid", buildBaseRequest().getAppid());
        // deviceid is left out when DeviceUtils could not read it, which matches the empty string
        // used in its place in the keycode.
        if (buildBaseRequest().getDeviceid() != null) {
            params.put("deviceid", buildBaseRequest().getDeviceid());
        }
        params.put("appsign", buildBaseRequest().getAppsign());
        // computeKeyCode does not include adtype, pagesize or adname, so those values can change
        // without changing the keycode.
        params.put("keycode", computeKeyCode());
        params.put("xwversion", String.valueOf(buildBaseRequest().getXwversion()));
        params.put("adtype", adtype);
        // pagesize is sent only when it is non-empty and not "0", and adname carries adsudoid only
        // when adsudoid is non-empty.
        if (!TextUtils.isEmpty(pageSize) && !pageSize.equals("0")) {
            params.put("pagesize", pageSize);
        }
        if (!TextUtils.isEmpty(adsudoid)) {
            params.put("adname", adsudoid);
        }
        return params;
    }

    /**
     * 获取UserClick参数
     */
    public Map<String, String> buildClickParams(String adid) {
        Map<String, String> params = new HashMap<>();
        // Unlike the other builders, this adds action UserClick and ctype 1 and sends no
        // xwversion. Its keycode includes adid through computeAdKeyCode.
        params.put("action", "UserClick");
        params.put("ptype", buildBaseRequest().getPtype());
        params.put("androidosv", buildBaseRequest().getAndroidosv());
        params.put("msaoaid", buildBaseRequest().getMsaoaid());
        params.put("appid", buildBaseRequest().getAppid());
        if (buildBaseRequest().getDeviceid() != null) {
            params.put("deviceid", buildBaseRequest().getDeviceid());
        }
        params.put("appsign", buildBaseRequest().getAppsign());
        params.put("adid", adid);
        params.put("ctype", "1");
        params.put("keycode", computeAdKeyCode(adid));
        return params;
    }

    /**
     * Sends the same common fields plus adid and xwversion, with the keycode computed over the ad
     * id as in buildClickParams.
     */
    public Map<String, String> buildAdIdParams(String id) {
        Map<String, String> params = new HashMap<>();
        params.put("ptype", buildBaseRequest().getPtype());
        params.put("androidosv", buildBaseRequest().getAndroidosv());
        params.put("msaoaid", buildBaseRequest().getMsaoaid());
        params.put("appid", buildBaseRequest().getAppid());
        if (buildBaseRequest().getDeviceid() != null) {
            params.put("deviceid", buildBaseRequest().getDeviceid());
        }
        params.put("appsign", buildBaseRequest().getAppsign());
        params.put("adid", id);
        params.put("keycode", computeAdKeyCode(id));
        params.put("xwversion", String.valueOf(buildBaseRequest().getXwversion()));
        return params;
    }

    /*
    拼接keycod
     */
    public final String computeKeyCode() {
        // The concatenation order is appid, deviceid, msaoaid, androidosv, ptype, appsign, then
        // the secret; changing the order or any field changes the MD5. A null deviceid is replaced
        // by "" because string concatenation would otherwise insert the text null.
        String keyCode = buildBaseRequest().getAppid() +
                (buildBaseRequest().getDeviceid() == null ? "" : buildBaseRequest().getDeviceid()) +
                buildBaseRequest().getMsaoaid() +
                buildBaseRequest().getAndroidosv() +
                buildBaseRequest().getPtype() +
                buildBaseRequest().getAppsign() +
                AppConfig2.appSecret;
        keyCode = Md5Util.md5String(keyCode);
        return keyCode;
    }


    /**
     * 获取公共参数
     */
    public final RequestXwContent buildBaseRequest() {
        // A fresh object is created on each call, so every getter call above repeats the device id
        // lookup and reads AppConfig again. xwversion is fixed at 2.
        RequestXwContent requestContent = new RequestXwContent();
        requestContent.setPtype("2");
        requestContent.setAndroidosv(String.valueOf(DeviceUtils.getSdkInt()));
        requestContent.setMsaoaid(AppConfig.oaid);
        requestContent.setAppid(AppConfig2.appId);
        requestContent.setDeviceid(DeviceUtils.getDeviceId());
        requestContent.setAppsign(AppConfig.appSign);
        requestContent.setXwversion(2);
        return requestContent;
    }

    /*
    拼接广告keycode
     */
    public final String computeAdKeyCode(String adid) {
        // The order differs from computeKeyCode: ptype comes first, appid moves after androidosv,
        // and adid sits just before the secret.
        String keyCode = buildBaseRequest().getPtype() +
                (buildBaseRequest().getDeviceid() == null ? "" : buildBaseRequest().getDeviceid()) +
                buildBaseRequest().getMsaoaid() +
                buildBaseRequest().getAndroidosv() +
                buildBaseRequest().getAppid() +
                buildBaseRequest().getAppsign() +
                adid +
                AppConfig2.appSecret;
        keyCode = Md5Util.md5String(keyCode);
        return keyCode;
    }
}
