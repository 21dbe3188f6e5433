/*
 * The app API stand-in's state, shared by the areas' *Routes: users (device, tokens, coins, cash,
 * profile), cipher sessions from init, and server settings a run or test may change. One State
 * per StubServer: State.of(server). Bodies: App.body(call) gives the request's "data" object,
 * decrypted with the session the app got from init; replies use the {code, message, data} envelope.
 */
package stubserver;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.Base64;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.WeakHashMap;
import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

public final class State {
    public static final Gson GSON = new Gson();
    private static final Map<StubServer, State> ALL = new WeakHashMap<>();

    public static synchronized State of(StubServer server) {
        return ALL.computeIfAbsent(server, k -> new State());
    }

    public static final class User {
        public int id;
        public String device;
        public String token;
        public String refreshToken;
        public String nickname;
        public String avatarUrl = "";
        public int sex = 1;
        public String mobile = "";
        public String wechatName = "";
        public String inviteCode;
        public int coins;
        /** cash in fen */
        public int cash;
        public int todayCoins;
        public int loginDays;
        public String lastLoginDay = "";
        public boolean hasFightTeam;
        /** Task videos played and cash (fen) earned, by day (yyyy-MM-dd). */
        public final Map<String, Integer> playsByDay = new HashMap<>();
        public final Map<String, Integer> cashByDay = new HashMap<>();
    }

    public static final class Session {
        public final byte[] key;
        public final byte[] iv;

        Session(byte[] key, byte[] iv) {
            this.key = key;
            this.iv = iv;
        }
    }

    public final Map<Integer, User> users = new LinkedHashMap<>();
    public final Map<String, Session> sessions = new LinkedHashMap<>();
    /** channel_status of the status answer: 1 puts the app in audit (review) mode. */
    public int channelStatus = 0;
    /** The newest app version (versionCode as text) that checkUpdate offers. */
    public String latestVersion = "1";
    public boolean forceUpdate = false;
    public int videoCoin = 100;
    public int videoEarnCoin = 30;
    public int bindMobileCoin = 3000;
    /** Games of the start pop-up: {name, game_type, target_id, money_text}. */
    public final List<Object[]> recommendGames = new ArrayList<>();
    /** WeChat withdrawals, newest first: {mobile, fen}. */
    public final List<Object[]> withdrawals = new ArrayList<>();

    /** Rewarded videos paid by position by other screens' routes: the reward, or null when not theirs. */
    public interface VideoReward {
        Integer pay(User user, int pos, String extra);
    }

    public final List<VideoReward> videoRewards = new ArrayList<>();
    private final SecureRandom random = new SecureRandom();
    private int nextUserId = 10001;

    public synchronized User userByToken(String token) {
        if (token == null || token.isEmpty()) return null;
        for (User u : users.values()) if (token.equals(u.token)) return u;
        return null;
    }

    public synchronized User userByRefreshToken(String refreshToken) {
        for (User u : users.values()) if (refreshToken != null && refreshToken.equals(u.refreshToken)) return u;
        return null;
    }

    /** The user of a device, made on its first login; each login hands out new tokens. */
    public synchronized User login(String device) {
        User user = null;
        for (User u : users.values()) if (u.device.equals(device)) user = u;
        if (user == null) {
            user = new User();
            user.id = nextUserId++;
            user.device = device;
            user.nickname = "游客" + user.id;
            user.inviteCode = Integer.toString(user.id * 7 + 100000, 36).toUpperCase();
            users.put(user.id, user);
        }
        issueTokens(user);
        return user;
    }

    public synchronized void issueTokens(User user) {
        user.token = randomText(32);
        user.refreshToken = randomText(32);
    }

    public synchronized Session newSession(String id) {
        byte[] key = new byte[16];
        byte[] iv = new byte[16];
        random.nextBytes(key);
        random.nextBytes(iv);
        Session s = new Session(key, iv);
        sessions.put(id, s);
        return s;
    }

    public String randomText(int n) {
        String abc = "abcdefghijklmnopqrstuvwxyzABCDEFGHIJKLMNOPQRSTUVWXYZ0123456789";
        StringBuilder b = new StringBuilder();
        for (int i = 0; i < n; i++) b.append(abc.charAt(random.nextInt(abc.length())));
        return b.toString();
    }

    /** The whole request {device, reyun, data}: plain for init, else decrypted with its session. */
    public synchronized JsonObject request(StubServer.Call call) throws Exception {
        JsonObject outer = JsonParser.parseString(call.bodyText()).getAsJsonObject();
        if (!outer.has("session_id")) return outer;
        Session s = sessions.get(outer.get("session_id").getAsString());
        if (s == null) throw new IllegalStateException("unknown session");
        Cipher c = Cipher.getInstance("AES/CBC/PKCS5Padding");
        c.init(Cipher.DECRYPT_MODE, new SecretKeySpec(s.key, "AES"), new IvParameterSpec(s.iv));
        byte[] plain = c.doFinal(Base64.getMimeDecoder().decode(outer.get("data").getAsString()));
        return JsonParser.parseString(new String(plain, StandardCharsets.UTF_8)).getAsJsonObject();
    }

    /** The request's own data object. */
    public JsonObject body(StubServer.Call call) throws Exception {
        JsonElement d = request(call).get("data");
        return d != null && d.isJsonObject() ? d.getAsJsonObject() : new JsonObject();
    }

    public static StubServer.Reply ok(Object data) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("code", 0);
        m.put("message", "ok");
        m.put("data", data);
        return StubServer.Reply.json(GSON.toJson(m));
    }

    public static StubServer.Reply fail(int code, String message) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("code", code);
        m.put("message", message);
        return StubServer.Reply.json(GSON.toJson(m));
    }

    /** 1002 "token无效" when the Authorization token is unknown. */
    public static StubServer.Reply tokenInvalid() {
        return fail(1002, "token无效");
    }
}
