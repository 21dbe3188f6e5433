/*
 * Builds the JSON and multipart bodies for API requests, each carrying device and account fields
 * from AppConfig and a signature. Each build*Param method wraps a request bean as the body of a
 * RequestContent, adds a head from buildHead, logs the content and serializes it with toJson.
 * buildHead and buildCommonParams both call sign, which reads a bean's own fields by reflection,
 * sorts them by name and hashes them together with a timestamp. In both callers, the timestamp
 * sent with the request is the same value that went into the signature.
 */
package app.util;

import android.text.TextUtils;

import com.belvenor.boxlib.bean.request.RequestAwardDetail;
import com.belvenor.boxlib.bean.request.RequestBindPhone;
import com.belvenor.boxlib.bean.request.RequestContent;
import com.belvenor.boxlib.bean.request.RequestDownDetail;
import com.belvenor.boxlib.bean.request.RequestDownList;
import com.belvenor.boxlib.bean.request.RequestHall;
import com.belvenor.boxlib.bean.request.RequestReceive;
import com.belvenor.boxlib.bean.request.RequestReceiveReward;
import com.belvenor.boxlib.bean.request.RequestRecord;
import com.belvenor.boxlib.bean.request.RequestSendCode;
import com.belvenor.boxlib.bean.request.RequestUpload;
import com.belvenor.boxlib.bean.request.RequestWithdraw;
import com.belvenor.boxlib.bean.request.RequestWithdrawRecord;

import app.config.AppConfig;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

/**
 * 请求参数构建器
 */

public class RequestBuilder2 {

    /**
     * Volatile so the double-checked locking in getInstance publishes a fully built instance to
     * other threads.
     */
    public static volatile RequestBuilder2 instance;

    public static RequestBuilder2 getInstance() {
        if (instance == null) {
            synchronized (RequestBuilder2.class) {
                if (instance == null) {
                    instance = new RequestBuilder2();
                }
            }
        }
        return instance;
    }

    /**
     * Same pattern as the other build*Param methods: the head is signed over the body bean alone,
     * so the body must be the same object passed to buildHead.
     */
    public RequestBody buildHallParam() {
        RequestContent<RequestHall> param = new RequestContent<>();
        RequestHall base = new RequestHall(AppConfig.channel);
        param.setBody(base);
        param.setHead(buildHead(base));
        // The log uses a plain Gson, without serialized nulls or the string adapter, so the logged
        // text can differ from what toJson sends.
        JqLog.logError("getHallParam: " + new Gson().toJson(param));
        return RequestBody.create(MediaType.parse("application/json; charset=utf-8"), toJson(param));
    }

    public RequestBody buildRecordParam(int currPage, int pageSize) {
        RequestContent<RequestRecord> param = new RequestContent<>();
        RequestRecord base = new RequestRecord(currPage, pageSize);
        param.setBody(base);
        param.setHead(buildHead(base));
        JqLog.logError("getRecordParam: " + new Gson().toJson(param));
        return RequestBody.create(MediaType.parse("application/json; charset=utf-8"), toJson(param));
    }

    public RequestBody buildAwardDetailParam(int rewardId, String appChannel) {
        RequestContent<RequestAwardDetail> param = new RequestContent<>();
        RequestAwardDetail base = new RequestAwardDetail(rewardId, appChannel);
        param.setBody(base);
        param.setHead(buildHead(base));
        JqLog.logError("getAwardDetailParam: " + new Gson().toJson(param));
        return RequestBody.create(MediaType.parse("application/json; charset=utf-8"), toJson(param));
    }

    public RequestBody buildSendCodeParam(int type, String phoneNumber) {
        RequestContent<RequestSendCode> param = new RequestContent<>();
        RequestSendCode base = new RequestSendCode(type, phoneNumber);
        param.setBody(base);
        param.setHead(buildHead(base));
        JqLog.logError("getSendCodeParam: " + new Gson().toJson(param));
        return RequestBody.create(MediaType.parse("application/json; charset=utf-8"), toJson(param));
    }

    public RequestBody buildReceiveParam(int opt, int id, int coinCount) {
        RequestContent<RequestReceive> param = new RequestContent<>();
        RequestReceive base = new RequestReceive(opt, id, coinCount);
        param.setBody(base);
        param.setHead(buildHead(base));
        JqLog.logError("getReceiveParam: " + new Gson().toJson(param));
        return RequestBody.create(MediaType.parse("application/json; charset=utf-8"), toJson(param));
    }

    public RequestBody buildReceiveRewardParam(int rewardId) {
        RequestContent<RequestReceiveReward> param = new RequestContent<>();
        RequestReceiveReward base = new RequestReceiveReward(rewardId);
        param.setBody(base);
        param.setHead(buildHead(base));
        JqLog.logError("getReceiveRewardParam: " + new Gson().toJson(param));
        return RequestBody.create(MediaType.parse("application/json; charset=utf-8"), toJson(param));
    }

    public RequestBody buildBindPhoneParam(String phone, String code) {
        RequestContent<RequestBindPhone> param = new RequestContent<>();
        RequestBindPhone base = new RequestBindPhone(phone, code);
        param.setBody(base);
        param.setHead(buildHead(base));
        JqLog.logError("getBindPhoneParam: " + new Gson().toJson(param));
        return RequestBody.create(MediaType.parse("application/json; charset=utf-8"), toJson(param));
    }

    public RequestBody buildWithdrawParam(String alipayAccount, double amount) {
        RequestContent<RequestWithdraw> param = new RequestContent<>();
        RequestWithdraw base = new RequestWithdraw(alipayAccount, amount);
        param.setBody(base);
        param.setHead(buildHead(base));
        JqLog.logError("getWithdrawParam: " + new Gson().toJson(param));
        return RequestBody.create(MediaType.parse("application/json; charset=utf-8"), toJson(param));
    }

    public RequestBody buildWithdrawRecordParam(String alipayAccount, int type, int currPage, int pageSize) {
        RequestContent<RequestWithdrawRecord> param = new RequestContent<>();
        RequestWithdrawRecord base = new RequestWithdrawRecord(alipayAccount, type, currPage, pageSize);
        param.setBody(base);
        param.setHead(buildHead(base));
        JqLog.logError("getWithdrawRecordParam: " + new Gson().toJson(param));
        return RequestBody.create(MediaType.parse("application/json; charset=utf-8"), toJson(param));
    }

    /**
     * Used by BoxDataManager for both the download-list and leisure-list requests.
     */
    public RequestBody buildDownListParam(int currPage, int pageSize) {
        RequestContent<RequestDownList> param = new RequestContent<>();
        RequestDownList base = new RequestDownList(currPage, pageSize);
        param.setBody(base);
        param.setHead(buildHead(base));
        JqLog.logError("getDownListParam: " + new Gson().toJson(param));
        return RequestBody.create(MediaType.parse("application/json; charset=utf-8"), toJson(param));
    }

    public RequestBody buildDownDetailParam(int id) {
        RequestContent<RequestDownDetail> param = new RequestContent<>();
        RequestDownDetail base = new RequestDownDetail(id);
        param.setBody(base);
        param.setHead(buildHead(base));
        JqLog.logError("getDownDetailParam: " + new Gson().toJson(param));
        return RequestBody.create(MediaType.parse("application/json; charset=utf-8"), toJson(param));
    }

    /**
     * 构建公共参数
     */
    public List<MultipartBody.Part> buildCommonParams(int activityId, String auditVoucher,
                                                      List<MultipartBody.Part> middleParams) {
        // Form fields are added in this order; the signature covers only the common values, not
        // the middleParams appended at the end.
        List<MultipartBody.Part> params = new ArrayList<>();
        params.add(MultipartBody.Part.createFormData("channelFlag", AppConfig.channel));
        String activityIdStr = String.valueOf(activityId);
        params.add(MultipartBody.Part.createFormData("activityId", activityIdStr));
        params.add(MultipartBody.Part.createFormData("account", AppConfig.uid));
        params.add(MultipartBody.Part.createFormData("auditVoucher", auditVoucher));

        String deviceId;
        // Prefers the device id and falls back to the OAID; TextUtils.isEmpty treats null and
        // empty alike, so when both are missing the field is an empty string.
        if (!TextUtils.isEmpty(AppConfig.deviceId)) {
            deviceId = AppConfig.deviceId;
        } else if (!TextUtils.isEmpty(AppConfig.oaid)) {
            deviceId = AppConfig.oaid;
        } else {
            deviceId = "";
        }
        params.add(MultipartBody.Part.createFormData("deviceId", deviceId));

        // The signed bean is built from the same values sent as form fields: channel, activity id,
        // account, voucher and device id.
        RequestUpload head = new RequestUpload(AppConfig.channel, activityIdStr,
                AppConfig.uid, auditVoucher, deviceId);
        // Epoch milliseconds; the same value is sent as a field and fed into sign.
        String timestamp = "" + System.currentTimeMillis();
        params.add(MultipartBody.Part.createFormData("timestamp", timestamp));
        params.add(MultipartBody.Part.createFormData("sign", sign(head, timestamp)));
        params.addAll(middleParams);
        return params;
    }

    public final <T> RequestContent.HeadBean buildHead(T body) {
        RequestContent.HeadBean head = new RequestContent.HeadBean();
        head.setModel(AppConfig.model);
        head.setOsInfo(AppConfig.osInfo);
        head.setSdkVersion(AppConfig.sdkVersion);
        head.setAccount(AppConfig.uid);
        head.setChannel(AppConfig.channel);

        String deviceId;
        int deviceType;
        // deviceType records which identifier was sent: 3 for the device id, 4 for the OAID, and 0
        // when neither is set.
        if (!TextUtils.isEmpty(AppConfig.deviceId)) {
            deviceId = AppConfig.deviceId;
            deviceType = 3;
        } else if (!TextUtils.isEmpty(AppConfig.oaid)) {
            deviceId = AppConfig.oaid;
            deviceType = 4;
        } else {
            deviceId = "";
            deviceType = 0;
        }
        head.setDeviceId(deviceId);
        head.setDeviceType(deviceType);

        head.setOsType(1);
        head.setPkg(AppConfig.packageName);
        // A fresh timestamp on each call; it is stored in the head and mixed into the signature,
        // so the same body signed twice gets different signs.
        String timestamp = "" + System.currentTimeMillis();
        head.setTimestamp(timestamp);
        head.setSign(sign(body, timestamp));
        return head;
    }

    /**
     * 签名
     */
    public final <T> String sign(T body, String timestamp) {
        try {
            // TreeMap sorts keys by field name, giving a stable order whatever order
            // getDeclaredFields returns.
            Map<String, String> params = new TreeMap<>();
            // getDeclaredFields covers only fields declared on the body's own class, including
            // static ones, and not inherited fields.
            Field[] fields = body.getClass().getDeclaredFields();
            for (Field field : fields) {
                field.setAccessible(true);
                // A null value becomes an empty string, so a null field and an empty one produce
                // the same signature.
                params.put(field.getName(), field.get(body) != null ? String.valueOf(field.get(body)) : "");
            }
            Iterator it = params.keySet().iterator();
            StringBuilder result = new StringBuilder();
            while (it.hasNext()) {
                String key = (String) it.next();
                // Name and value pairs are joined with no separators, then the timestamp is
                // appended: fields a=1 and b=x with timestamp 100 give a1bx100.
                result.append(key).append(params.get(key));
            }
            result.append(timestamp);
            String md5Result = Md5Util.md5String(result.toString());
            // The last 8 of the 32 hex characters become the key passed, with the full hash, to
            // EncryptUtils.encrypt.
            String middle = md5Result.substring(md5Result.length() - 8, md5Result.length());
            return EncryptUtils.encrypt(md5Result, middle);
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Any failure in reflection, hashing or encryption returns null, which callers then place
        // in the head or form field as the sign.
        return null;
    }

    public final String toJson(RequestContent param) {
        // serializeNulls writes null fields as JSON null instead of omitting them, and the factory
        // routes each String value through StringTypeAdapter.
        return new GsonBuilder().registerTypeAdapterFactory(new StringConverterFactory()).serializeNulls()
                .create().toJson(param);
    }
}
