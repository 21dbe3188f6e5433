/*
 * Stand-in for the plug-in pages' servers (YunBao): the plug-in config on plugin-host.example with
 * the pages and images it names, and online status and event logs on api.example. State: per
 * device the config loads and the logged events, per user whether online and for how long. The
 * app's server checks each plug-in order (common/yunBaoCheck) and pays its coins once.
 */
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.WeakHashMap;
import java.util.concurrent.ConcurrentHashMap;

import javax.imageio.ImageIO;

public final class YunBaoRoutes {
    static final String CONFIG_HOST = "plugin-host.example";
    static final String API_HOST = "api.example";
    /** The plug-in pages: h5Type and title (luck wheel, wool, singing, constellations). */
    static final int[] PLUGINS = {13, 16, 8, 5};
    static final String[] TITLES = {"幸运抽奖", "薅羊毛", "我要唱歌", "十二星座"};

    private static final Map<StubServer, YunBaoRoutes> BY_SERVER = new WeakHashMap<>();

    /** Config loads per device id. */
    public final Map<String, Integer> configLoads = new ConcurrentHashMap<>();
    /** Logged actions per device id, in order. */
    public final Map<String, List<String>> events = new ConcurrentHashMap<>();
    /** Per user: online since (ms, 0 when offline) and total online time (ms). */
    public final Map<String, long[]> online = new ConcurrentHashMap<>();
    /** Plug-in orders paid by the app's server: order -> app user id. */
    public final Map<String, Integer> paidOrders = new ConcurrentHashMap<>();
    private final java.util.concurrent.atomic.AtomicInteger nextOrder = new java.util.concurrent.atomic.AtomicInteger(1);

    public static void register(StubServer s) {
        YunBaoRoutes r = new YunBaoRoutes();
        synchronized (BY_SERVER) {
            BY_SERVER.put(s, r);
        }
        s.route(CONFIG_HOST, "/plugin/config", call -> r.config(s, call));
        s.route(CONFIG_HOST, "/h5/*", r::page);
        s.route(CONFIG_HOST, "/img/*", r::image);
        s.route(API_HOST, "/plugin/online", r::online);
        s.route(API_HOST, "/Log/logdata", r::log);
        State st = State.of(s);
        s.route(CoreRoutes.HOST, "/api/common/yunBaoCheck", call -> r.check(st, call));
    }

    public static YunBaoRoutes of(StubServer s) {
        synchronized (BY_SERVER) {
            return BY_SERVER.get(s);
        }
    }

    private static JsonObject body(StubServer.Call call) {
        String text = call.bodyText().replace("%2B", "+");
        return text.isEmpty() ? new JsonObject() : JsonParser.parseString(text).getAsJsonObject();
    }

    private static String str(JsonObject o, String key) {
        return o.has(key) && !o.get(key).isJsonNull() ? o.get(key).getAsString() : null;
    }

    private static StubServer.Reply answer(int error, String errmsg, JsonObject data) {
        JsonObject o = new JsonObject();
        o.addProperty("error", error);
        o.addProperty("errmsg", errmsg);
        if (data != null) o.add("data", data);
        return StubServer.Reply.json(o.toString());
    }

    StubServer.Reply config(StubServer s, StubServer.Call call) {
        JsonObject req = body(call);
        String appId = str(req, "appId");
        String deviceId = str(req, "deviceId");
        if (appId == null || deviceId == null) return answer(1, "appId and deviceId are required", null);
        configLoads.merge(deviceId, 1, Integer::sum);
        String base = s.baseUrl() + CONFIG_HOST;
        JsonObject data = new JsonObject();
        data.addProperty("vertical", 1);
        data.addProperty("maxRetryTimes", 3);
        data.addProperty("sdkIcon", base + "/img/icon.png");
        data.addProperty("sdkBg", base + "/img/light.png");
        data.addProperty("sdkClose", base + "/img/close.png");
        JsonArray list = new JsonArray();
        for (int i = 0; i < PLUGINS.length; i++) {
            JsonObject item = new JsonObject();
            item.addProperty("h5Type", PLUGINS[i]);
            item.addProperty("url", base + "/h5/" + PLUGINS[i] + "/index.html");
            JsonObject setting = new JsonObject();
            setting.addProperty("title", TITLES[i]);
            setting.addProperty("appId", appId);
            item.addProperty("setting", setting.toString());
            JsonObject size = new JsonObject();
            size.addProperty("w", 9);
            size.addProperty("h", 16);
            item.add("size", size);
            item.addProperty("posid", String.valueOf(1000 + PLUGINS[i]));
            list.add(item);
        }
        data.add("list", list);
        return answer(0, "ok", data);
    }

    StubServer.Reply online(StubServer.Call call) {
        JsonObject req = body(call);
        String userId = str(req, "userId");
        if (userId == null || !req.has("online") || !req.has("time")) return answer(1, "userId, online and time are required", null);
        long time = req.get("time").getAsLong();
        boolean on = req.get("online").getAsInt() == 1;
        long[] state = online.computeIfAbsent(userId, k -> new long[2]);
        synchronized (state) {
            if (on && state[0] == 0) {
                state[0] = time;
            } else if (!on && state[0] != 0) {
                state[1] += Math.max(0, time - state[0]);
                state[0] = 0;
            }
            JsonObject data = new JsonObject();
            data.addProperty("online", state[0] != 0 ? 1 : 0);
            data.addProperty("totalTime", state[1]);
            return answer(0, "ok", data);
        }
    }

    StubServer.Reply log(StubServer.Call call) {
        JsonObject req = body(call);
        String deviceId = str(req, "deviceId");
        String action = str(req, "action");
        if (deviceId == null || action == null) return answer(1, "deviceId and action are required", null);
        List<String> list = events.computeIfAbsent(deviceId, k -> new ArrayList<>());
        synchronized (list) {
            list.add(action);
            JsonObject data = new JsonObject();
            data.addProperty("count", list.size());
            return answer(0, "ok", data);
        }
    }

    /** An order's reward (rewardAmount coins), paid to the user of the token once per order. */
    StubServer.Reply check(State st, StubServer.Call call) throws Exception {
        JsonObject b = st.body(call);
        State.User u = st.userByToken(call.header("Authorization"));
        if (u == null) return State.tokenInvalid();
        String order = str(b, "orderId");
        int amount = b.has("rewardAmount") ? b.get("rewardAmount").getAsInt() : 0;
        if (order == null || order.isEmpty() || amount <= 0) return State.fail(1, "订单无效");
        if (paidOrders.putIfAbsent(order, u.id) != null) return State.fail(1, "订单已领取");
        synchronized (st) {
            u.coins += amount;
            u.todayCoins += amount;
        }
        return State.ok(Map.of("reward_amount", amount, "coin_amount", u.coins));
    }

    /** A plug-in page: its title, a video button that asks for a reward (its own order), and close. */
    StubServer.Reply page(StubServer.Call call) {
        String[] parts = call.path.split("/");
        int h5Type = parts.length > 2 ? Integer.parseInt(parts[2]) : 0;
        String title = "插件";
        for (int i = 0; i < PLUGINS.length; i++) if (PLUGINS[i] == h5Type) title = TITLES[i];
        String reward = "{\"id\":\"" + h5Type + "\",\"type\":3,\"name\":\"金币\",\"num\":10,\"order\":\"yb" + h5Type + "-" + nextOrder.getAndIncrement() + "\"}";
        String html = "<!DOCTYPE html><html><head><meta charset=\"utf-8\">"
                + "<meta name=\"viewport\" content=\"width=device-width\"><title>" + title + "</title></head>"
                + "<body style=\"background:#FFF8E1;color:#3E2723;font-family:sans-serif\">"
                + "<h2>" + title + "</h2><p id=\"state\">看视频领取 10 金币</p>"
                + "<button onclick='AndroidBridge.playVideoAd(" + quote(reward) + ")'>看视频</button> "
                + "<button onclick='AndroidBridge.closeWebView(\"\")'>关闭</button>"
                + "<script>function commonFunction(s){var c=JSON.parse(s);"
                + "if(c.functionName==='playVideoEnd'){document.getElementById('state').innerText='已领取 10 金币';}}</script>"
                + "</body></html>";
        return new StubServer.Reply(200, "text/html; charset=utf-8", html.getBytes(StandardCharsets.UTF_8));
    }

    private static String quote(String s) {
        return "\"" + s.replace("\"", "\\\"") + "\"";
    }

    /** Button images: icon orange, light yellow, close grey. */
    StubServer.Reply image(StubServer.Call call) throws Exception {
        Color color = call.path.endsWith("icon.png") ? new Color(0xFF7043)
                : call.path.endsWith("light.png") ? new Color(0xFFEE58) : new Color(0x757575);
        BufferedImage img = new BufferedImage(96, 96, BufferedImage.TYPE_INT_ARGB);
        Graphics2D g = img.createGraphics();
        g.setColor(color);
        g.fillOval(0, 0, 96, 96);
        g.dispose();
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(img, "png", out);
        return new StubServer.Reply(200, "image/png", out.toByteArray());
    }
}
