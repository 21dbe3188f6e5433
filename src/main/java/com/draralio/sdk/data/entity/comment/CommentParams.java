/*
 * Builds the comment host's request parameters: a base map of user hash, session id and time, then
 * a signed copy. The sign is the MD5 hex of every parameter in key order, nulls as empty text,
 * followed by the access key.
 */
package com.draralio.sdk.data.entity.comment;

import com.draralio.sdk.data.user.YLUser;
import com.draralio.sdk.ui.YLUIInit;

import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.HashMap;
import java.util.Map;
import java.util.TreeMap;

/** Parameters of the comment host: every call carries the base set and is signed. */
public class CommentParams {
    public static Map<String, String> getBaseParams() {
        Map<String, String> map = new HashMap<>();
        map.put("user_hash", YLUser.getInstance().getUserHash());
        map.put("sid", YLUIInit.getInstance().getSID());
        // Unix time in seconds: the millisecond clock divided by 1000.
        map.put("ts", String.valueOf(System.currentTimeMillis() / 1000));
        return map;
    }

    /** Adds "sign": md5 of the sorted "key=value&" pairs followed by the access key. */
    public static Map<String, String> getSignedMap(Map<String, String> params) {
        StringBuilder sb = new StringBuilder();
        // TreeMap sorts the keys so HashMap order can't change the sign; {ts=5, sid=a} becomes
        // "sid=a&ts=5&" before the access key is appended.
        for (Map.Entry<String, String> e : new TreeMap<>(params).entrySet()) {
            sb.append(e.getKey()).append('=').append(e.getValue() == null ? "" : e.getValue()).append('&');
        }
        sb.append(YLUIInit.getInstance().getAccessKey());
        // A copy, so the caller's map gets no sign; a "sign" already in params is signed over and
        // then replaced.
        Map<String, String> signed = new HashMap<>(params);
        signed.put("sign", md5(sb.toString()));
        return signed;
    }

    static String md5(String text) {
        try {
            byte[] d = MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8));
            // Signum 1 keeps the digest positive, and %032x zero-pads so a digest with leading
            // zero bits still gives 32 hex digits.
            return String.format("%032x", new BigInteger(1, d));
        } catch (NoSuchAlgorithmException e) {
            // Every Java platform must provide MD5, so this is not expected to happen.
            throw new IllegalStateException(e);
        }
    }
}
