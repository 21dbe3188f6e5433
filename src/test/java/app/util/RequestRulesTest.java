/*
 * Pins down how request bodies, signatures and key codes are built by recomputing each one with
 * JDK crypto and comparing. setUp fixes device id, oaid, user id, channel and wall credentials in
 * static config so every expected string can be written out. Tests that blank the device id rely
 * on setUp restoring it before the next test.
 */
package app.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.telephony.TelephonyManager;

import com.belvenor.boxlib.bean.request.RequestUpload;
import com.belvenor.boxlib.bean.request.RequestWithdraw;
import com.belvenor.lightgame.config.AppState;
import com.belvenor.lightgame.utils.JsonUtils;
import com.belvenor.lightgame.utils.ParamsUtils;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.Base64;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

import app.config.AppConfig;
import app.config.AppConfig2;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;
import okio.Buffer;
import stubserver.StubServer;

/** The rules requests rest on: MD5, the yzb sign, the dy sign, the offer wall's key codes, the host's encrypted bodies. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class RequestRulesTest {

    @Before
    public void setUp() {
        Application app = RuntimeEnvironment.getApplication();
        AppUtils.setContext(app);
        // The telephony shadow and AppConfig.deviceId carry the same id, so the expected strings
        // hold whichever of the two the builders read.
        shadowOf((TelephonyManager) app.getSystemService(Context.TELEPHONY_SERVICE)).setDeviceId("861234567890123");
        AppConfig.deviceId = "861234567890123";
        AppConfig.oaid = "oaid-1";
        AppConfig.uid = "jq42";
        AppConfig.channel = "1001";
        AppConfig.appSign = "channel-a";
        AppConfig2.appId = "wall-app";
        AppConfig2.appSecret = "wall-secret";
    }

    private static String md5(String text) throws Exception {
        StringBuilder sb = new StringBuilder();
        // %02X keeps leading zeros and upper case, so a byte 0x0A becomes "0A" and every digest is
        // 32 characters long.
        for (byte b : MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8))) sb.append(String.format("%02X", b));
        return sb.toString();
    }

    private static String text(RequestBody body) throws Exception {
        Buffer buffer = new Buffer();
        // Writes the body to a buffer to read back exactly the bytes that would be sent.
        body.writeTo(buffer);
        return buffer.readUtf8();
    }

    @Test
    public void md5_isUpperCaseHexWithLeadingZeros() {
        // Both give the same digest, in upper-case hex from Md5Util and lower-case hex from
        // DyRequestSigner; Md5Util gives null for an empty input.
        assertEquals("900150983CD24FB0D6963F7D28E17F72", Md5Util.md5String("abc"));
        assertEquals("900150983cd24fb0d6963f7d28e17f72", DyRequestSigner.getInstance().md5Hex("abc"));
        assertNull(Md5Util.md5String(""));
    }

    @Test
    public void yzbSign_coversEveryBodyFieldByNameThenTheTimestamp() throws Exception {
        String sign = RequestBuilder2.getInstance().sign(new RequestWithdraw("jq42", 5.0), "1700000000000");
        // The body fields are joined by name order (amount, then uid) as name and value, followed
        // by the timestamp.
        String md5 = md5("amount5.0uidjq42" + "1700000000000");
        Cipher des = Cipher.getInstance("DES/ECB/PKCS5Padding");
        // The DES key is the MD5's last 8 characters (a 32-character hex string from index 24), so
        // decrypting the sign must give back the whole MD5.
        des.init(Cipher.DECRYPT_MODE, new SecretKeySpec(md5.substring(24).getBytes(StandardCharsets.UTF_8), "DES"));
        byte[] cipherText = new byte[sign.length() / 2];
        // Two hex characters per byte, so a sign of length 2n decodes to n bytes.
        for (int i = 0; i < cipherText.length; i++) cipherText[i] = (byte) Integer.parseInt(sign.substring(2 * i, 2 * i + 2), 16);
        assertEquals(md5, new String(des.doFinal(cipherText), StandardCharsets.UTF_8));
        // Changing the timestamp by 1 ms must change the sign.
        assertFalse(sign.equals(RequestBuilder2.getInstance().sign(new RequestWithdraw("jq42", 5.0), "1700000000001")));
    }

    @Test
    public void yzbRequest_headCarriesUserAndDevice_andTheStandInRefusesAChangedBody() throws Exception {
        JsonObject request = JsonParser.parseString(text(RequestBuilder2.getInstance().buildRecordParam(2, 10))).getAsJsonObject();
        JsonObject head = request.getAsJsonObject("head");
        assertEquals("{\"currPage\":2,\"pageSize\":10}", request.get("body").toString());
        assertEquals("1001", head.get("channel").getAsString());
        assertEquals("jq42", head.get("account").getAsString());
        assertEquals("861234567890123", head.get("deviceId").getAsString());
        assertEquals(3, head.get("deviceType").getAsInt());
        // With an empty device id, the head's deviceType must switch from 3 to 4.
        AppConfig.deviceId = "";
        assertEquals(4, JsonParser.parseString(text(RequestBuilder2.getInstance().buildHallParam())).getAsJsonObject()
                .getAsJsonObject("head").get("deviceType").getAsInt());

        StubServer server = StubServer.start(0);
        try {
            String url = server.baseUrl() + "task.reward.example/yzb/rece/list";
            // The untouched request gets code 0, while changing pageSize after signing gets 1001.
            assertEquals(0, post(url, request.toString()).get("code").getAsInt());
            request.getAsJsonObject("body").addProperty("pageSize", 100);
            assertEquals(1001, post(url, request.toString()).get("code").getAsInt());
        } finally {
            server.stop();
        }
    }

    private static JsonObject post(String url, String json) throws Exception {
        HttpURLConnection c = (HttpURLConnection) new URL(url).openConnection();
        c.setDoOutput(true);
        c.setRequestProperty("Content-Type", "application/json; charset=utf-8");
        try (OutputStream out = c.getOutputStream()) {
            out.write(json.getBytes(StandardCharsets.UTF_8));
        }
        // The answer is read in full and parsed as one JSON object, so a test can check its code.
        return JsonParser.parseString(new String(c.getInputStream().readAllBytes(), StandardCharsets.UTF_8)).getAsJsonObject();
    }

    @Test
    public void uploadParts_inOrder_signedOverTheVoucherFields() throws Exception {
        List<MultipartBody.Part> parts = RequestBuilder2.getInstance().buildCommonParams(201, "13800000000", new ArrayList<>());
        Map<String, String> fields = new LinkedHashMap<>();
        for (MultipartBody.Part p : parts) {
            String disposition = p.headers().get("Content-Disposition");
            // The field name is taken from each part's Content-Disposition, and the LinkedHashMap
            // keeps the parts in order, so the key list checks the exact order sent.
            fields.put(disposition.replaceAll(".*name=\"([^\"]+)\".*", "$1"), text(p.body()));
        }
        assertEquals("[channelFlag, activityId, account, auditVoucher, deviceId, timestamp, sign]", fields.keySet().toString());
        assertEquals("201", fields.get("activityId"));
        assertEquals("861234567890123", fields.get("deviceId"));
        // The sign covers a RequestUpload built from channel, activity, account, voucher and
        // device, with the timestamp the parts carry.
        assertEquals(RequestBuilder2.getInstance().sign(new RequestUpload("1001", "201", "jq42", "13800000000", "861234567890123"),
                fields.get("timestamp")), fields.get("sign"));
    }

    @Test
    public void dySign_sortedPairsWithoutSign_keyLast_lowerCase() throws Exception {
        Map<String, String> params = new TreeMap<>();
        params.put("user_id", "7");
        params.put("device_type", "2");
        params.put("Media", "x");
        params.put("sign", "old");
        // The TreeMap sorts by code point, so capital "Media" comes before "device_type". The old
        // sign pair is left out and "&key=K" is appended before hashing.
        assertEquals(md5("Media=x&device_type=2&user_id=7&key=K").toLowerCase(), DyRequestSigner.getInstance().signParams(params, "K"));

        Map<String, String> type = DyRequestSigner.getInstance().buildTypeParams("1", 3);
        assertEquals("{\"1\":\"861234567890123\"}", type.get("device_ids"));
        assertEquals("1|3|10|2|jq42", type.get("type") + "|" + type.get("page") + "|" + type.get("size") + "|" + type.get("device_type") + "|" + type.get("user_id"));
        // Only device_ids (URL-encoded), device_type, media_id and user_id enter the sign, and
        // type, page and size stay out of it.
        String expected = md5("device_ids=" + URLEncoder.encode(type.get("device_ids"), "utf-8")
                + "&device_type=2&media_id=YOUR_MEDIA_ID&user_id=jq42&key=YOUR_APP_KEY").toLowerCase();
        assertEquals(expected, type.get("sign"));
        // The query string uses its own order (device_ids, media_id, user_id, device_type), with
        // the sign last.
        assertEquals("device_ids=%7B%221%22%3A%22861234567890123%22%7D&media_id=YOUR_MEDIA_ID&user_id=jq42&device_type=2&sign=" + expected,
                DyRequestSigner.getInstance().buildQueryString());
        // with no IMEI the oaid goes under "7"
        AppConfig.deviceId = "";
        assertEquals("{\"7\":\"oaid-1\"}", DyRequestSigner.getInstance().buildDeviceIdsJson());
    }

    @Test
    public void wallKeyCodes_fieldOrder_andOptionalParams() throws Exception {
        ParamsBuilder b = ParamsBuilder.getInstance();
        String sdk = String.valueOf(DeviceUtils.getSdkInt());
        // The list key code is the MD5 of app id, device id, oaid, SDK level, a literal 2, app
        // sign and secret, in that order.
        String list = md5("wall-app" + "861234567890123" + "oaid-1" + sdk + "2" + "channel-a" + "wall-secret");
        Map<String, String> ad = b.buildAdParams("1", "0", "");
        assertEquals(list, ad.get("keycode"));
        // A page size of "0" and an empty name leave both optional parameters out.
        assertFalse(ad.containsKey("pagesize") || ad.containsKey("adname"));
        Map<String, String> named = b.buildAdParams("1", "20", "赛车");
        assertEquals("20|赛车|2", named.get("pagesize") + "|" + named.get("adname") + "|" + named.get("xwversion"));

        // The per-ad key code uses a different order: the 2 comes first, the app id follows the
        // SDK level, and the ad id comes just before the secret; click parameters reuse it.
        String adKey = md5("2" + "861234567890123" + "oaid-1" + sdk + "wall-app" + "channel-a" + "501" + "wall-secret");
        assertEquals(adKey, b.buildAdIdParams("501").get("keycode"));
        Map<String, String> click = b.buildClickParams("501");
        assertEquals(adKey, click.get("keycode"));
        assertEquals("UserClick|1|501", click.get("action") + "|" + click.get("ctype") + "|" + click.get("adid"));
    }

    @Test
    public void hostBody_isTheRequestAesEncryptedUnderTheSessionKey_sentWithTheSessionId() throws Exception {
        JsonUtils.INSTANCE.init(RuntimeEnvironment.getApplication());
        byte[] key = "0123456789abcdef".getBytes(StandardCharsets.UTF_8);
        byte[] iv = "fedcba9876543210".getBytes(StandardCharsets.UTF_8);
        String b64Key = Base64.getEncoder().encodeToString(key);
        String b64Iv = Base64.getEncoder().encodeToString(iv);
        // each segment padded as the init answer pads it: key 3+5, session 4+7, iv 9+2
        AppState.INSTANCE.parseEncodedParam("abc" + b64Key + "12345:" + "wxyz" + "sess-9" + "1234567:" + "123456789" + b64Iv + "zz");
        assertEquals("sess-9", AppState.INSTANCE.getEncodedKey());

        JsonObject outer = JsonParser.parseString(text(ParamsUtils.INSTANCE.getPhoneLoginBody("13800000000", "4321"))).getAsJsonObject();
        assertEquals("sess-9", outer.get("session_id").getAsString());
        Cipher aes = Cipher.getInstance("AES/CBC/PKCS5Padding");
        aes.init(Cipher.DECRYPT_MODE, new SecretKeySpec(key, "AES"), new IvParameterSpec(iv));
        // The MIME decoder ignores line breaks in the Base64 text, so a wrapped ciphertext still
        // decodes.
        String plain = new String(aes.doFinal(Base64.getMimeDecoder().decode(outer.get("data").getAsString())), StandardCharsets.UTF_8);
        // The decrypted JSON carries the login fields under data, next to a device entry.
        JsonObject data = JsonParser.parseString(plain).getAsJsonObject().getAsJsonObject("data");
        assertEquals("13800000000", data.get("phone").getAsString());
        assertEquals("4321", data.get("code").getAsString());
        assertTrue(JsonParser.parseString(plain).getAsJsonObject().has("device"));
    }
}
