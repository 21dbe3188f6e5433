/*
 * Builds the request parameters and the MD5 signature for search and category calls.
 * buildRequestContent gathers the media id, the user id from AppConfig, a device-id JSON and the
 * device type. The public builders copy those into a map or a query string and append a sign from
 * buildSign. buildSign rebuilds the same four identity fields, URL-encodes the device-id JSON and
 * passes them to signParams, which sorts the keys, adds the app key and hashes the result with
 * md5Hex. Each call reads AppConfig again, so ids set later are picked up without rebuilding the
 * singleton.
 */
package app.util;

import android.text.TextUtils;

import app.config.AppConfig;

import com.belvenor.boxlib.bean.request.RequestDyContent;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.security.MessageDigest;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;

import org.json.JSONObject;

public class DyRequestSigner {

    private static final String APP_KEY = "YOUR_APP_KEY";
    private static final String MEDIA_ID = "YOUR_MEDIA_ID";
    private static final String DEVICE_TYPE = "2";

    /**
     * Created lazily by getInstance with double-checked locking; volatile makes the fully built
     * object visible to other threads.
     */
    public static volatile DyRequestSigner instance;

    public static DyRequestSigner getInstance() {
        if (instance == null) {
            synchronized (DyRequestSigner.class) {
                if (instance == null) {
                    instance = new DyRequestSigner();
                }
            }
        }
        return instance;
    }

    /**
     * 构建搜索请求参数
     *
     * @param keyword 搜索关键词
     * @return 包含所有必需参数的 Map（已添加签名）
     */
    public Map<String, String> buildSearchParams(String keyword) {
        // Device ids go into the map as raw JSON, while the sign covers their URL-encoded form;
        // name, page and size are not signed, so changing them leaves sign unchanged.
        RequestDyContent requestDyContent = buildRequestContent();
        Map<String, String> params = new HashMap<>();
        params.put("media_id", requestDyContent.getMedia_id());
        params.put("user_id", requestDyContent.getUser_id());
        params.put("device_ids", requestDyContent.getDevice_ids());
        params.put("device_type", requestDyContent.getDevice_type());
        params.put("name", keyword);
        params.put("page", "1");
        // Search always asks for page 1 with up to 100 results, while category pages ask for 10.
        params.put("size", "100");
        params.put("sign", buildSign());
        return params;
    }

    /**
     * 构建分类请求参数
     *
     * @param type 分类类型
     * @param page 页码
     * @return 包含所有必需参数的 Map（已添加签名）
     */
    public Map<String, String> buildTypeParams(String type, int page) {
        RequestDyContent requestDyContent = buildRequestContent();
        Map<String, String> params = new HashMap<>();
        params.put("media_id", requestDyContent.getMedia_id());
        params.put("user_id", requestDyContent.getUser_id());
        params.put("device_ids", requestDyContent.getDevice_ids());
        params.put("device_type", requestDyContent.getDevice_type());
        params.put("type", type);
        params.put("page", String.valueOf(page));
        params.put("size", "10");
        params.put("sign", buildSign());
        return params;
    }

    /**
     * 构建 URL 查询参数字符串
     * 格式: device_ids=...&media_id=...&user_id=...&device_type=...&sign=...
     *
     * @return 查询参数字符串（已添加签名）
     */
    public String buildQueryString() {
        RequestDyContent requestDyContent = buildRequestContent();
        String queryString = "";
        try {
            // Encoded so the JSON's braces, quotes and colons do not break the query; if encoding
            // throws, the string starts at "&media_id" with no device_ids.
            String deviceIds = URLEncoder.encode(buildDeviceIdsJson(), "utf-8");
            queryString = "device_ids=" + deviceIds;
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        queryString += "&media_id=" + requestDyContent.getMedia_id();
        queryString += "&user_id=" + requestDyContent.getUser_id();
        queryString += "&device_type=" + requestDyContent.getDevice_type();
        // buildSign calls buildRequestContent again, so AppConfig is read a second time for the
        // signature.
        queryString += "&sign=" + buildSign();
        return queryString;
    }

    public final String buildSign() {
        String sign = "";
        try {
            RequestDyContent requestDyContent = buildRequestContent();
            Map<String, String> params = new HashMap<>();
            // Encoded the same way as in buildQueryString, so the signed value matches what that
            // query string sends.
            params.put("device_ids", URLEncoder.encode(buildDeviceIdsJson(), "utf-8"));
            params.put("device_type", requestDyContent.getDevice_type());
            params.put("media_id", requestDyContent.getMedia_id());
            params.put("user_id", requestDyContent.getUser_id());
            // Any exception here is printed and leaves sign as an empty string instead of
            // propagating.
            sign = signParams(params, APP_KEY);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return sign;
    }

    public final RequestDyContent buildRequestContent() {
        RequestDyContent requestDyContent = new RequestDyContent();
        requestDyContent.setMedia_id(MEDIA_ID);
        requestDyContent.setUser_id(AppConfig.uid);
        requestDyContent.setDevice_ids(buildDeviceIdsJson());
        requestDyContent.setDevice_type(DEVICE_TYPE);
        return requestDyContent;
    }

    /**
     * Uses AppConfig.deviceId under key "1" when it is non-empty, otherwise oaid under key "7";
     * when both are null or empty the result is "{}".
     */
    public final String buildDeviceIdsJson() {
        String deviceIds = "";
        try {
            JSONObject deviceIdsObj = new JSONObject();
            if (!TextUtils.isEmpty(AppConfig.deviceId)) {
                deviceIdsObj.put("1", AppConfig.deviceId);
            } else if (!TextUtils.isEmpty(AppConfig.oaid)) {
                deviceIdsObj.put("7", AppConfig.oaid);
            }
            deviceIds = deviceIdsObj.toString();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return deviceIds;
    }

    /**
     * 给参数添加签名
     * 1. 参数按字母顺序排序
     * 2. 拼接成 key1=value1&key2=value2&...&key=APP_KEY 格式
     * 3. 使用 MD5 加密后转小写
     *
     * @param params 原始参数 Map
     * @param app_key 签名用的密钥
     * @return 签名后的 sign 值（小写）
     */
    public String signParams(Map<String, String> params, String app_key) throws Exception {
        // 获取所有参数 key，并排序
        Set<String> keySet = params.keySet();
        String[] keyArray = keySet.toArray(new String[keySet.size()]);
        // Sorting makes the signature independent of HashMap order; for buildSign's four keys the
        // hashed text is device_ids=…&device_type=2&media_id=…&user_id=…&key= followed by the app
        // key.
        Arrays.sort(keyArray);

        // 拼接 key=value&key=value&...&key=APP_KEY 格式
        StringBuilder sb = new StringBuilder();
        for (String k : keyArray) {
            // A "sign" entry is skipped, so a map that already holds its signature signs to the
            // same value.
            if (!k.equals("sign")) {
                sb.append(k).append("=").append(params.get(k)).append("&");
            }
        }
        sb.append("key=").append(app_key);

        // MD5 加密并转为小写
        String sign = md5Hex(sb.toString()).toLowerCase();
        return sign;
    }

    /**
     * MD5 加密
     *
     * @param str 待加密字符串
     * @return MD5 加密后的十六进制字符串（小写）
     */
    public String md5Hex(String str) {
        try {
            MessageDigest md5 = MessageDigest.getInstance("MD5");
            byte[] digest = md5.digest(str.getBytes("UTF-8"));
            StringBuilder sb = new StringBuilder();
            for (byte b : digest) {
                // OR-ing 0x100 forces three hex digits so the last two keep a leading zero: byte
                // 0x0a gives "10a" then "0a", and byte -1 masks to 0xff, giving "1ff" then "ff".
                String hex = Integer.toHexString(0xff & b | 0x100);
                sb.append(hex.substring(1, 3));
            }
            return sb.toString().toLowerCase(); // 转小写
        } catch (Exception e) {
            e.printStackTrace();
            return str;
        }
    }
}
