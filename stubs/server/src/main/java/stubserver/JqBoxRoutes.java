/*
 * Stand-in for the game box's (JqBox) servers: the yzb API on task.reward.example (JSON bodies
 * {head, body}; the user is head.channel), the dy ads on api.promo.example, the offer wall on
 * h5.trial.example, the mini-game list on miniapi.arcade.example and the help page and APK files
 * on h5.gamebox.example. State per user: the award games joined and the tasks received, the apps
 * with their screenshot uploads and audit state, coins (balance), reward records, bound phone and
 * SMS codes, withdrawals. The yzb sign, the dy ads' sign and the offer wall's key code are checked
 * as the box makes them; a wrong one is refused.
 */
package stubserver;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.Set;
import java.util.TreeMap;
import java.util.WeakHashMap;
import java.util.concurrent.ConcurrentHashMap;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

/**
 * Serves fake game-box backends for tests: register makes one instance per StubServer, keeps it in
 * a weak map for of() to find, and binds routes on five hosts. A yzb request is JSON with head and
 * body: the body's fields, sorted by name, are signed with MD5 and then DES, a mismatched sign
 * gets code 1001, and head.channel picks a User, who is made on first use. Opening an award's
 * detail joins it, and only task ids ending in 1 can then be received; an upload puts an app under
 * review, and the next detail view approves it if files came or rejects it if none did. Rewards
 * add hundredths to the balance and put the newest record first; a withdrawal needs a bound phone,
 * the first try is refused with 2109, and a withdrawal is listed as paid once REVIEW_MS has
 * passed. The dy ad and offer-wall routes each check their own MD5 signature and answer from fixed
 * tables.
 */
public final class JqBoxRoutes {
    static final String API = "task.reward.example";
    static final String ADS = "api.promo.example";
    static final String WALL = "h5.trial.example";
    static final String MINI = "miniapi.arcade.example";
    static final String H5 = "h5.gamebox.example";
    /** Withdrawals are paid this long after they are asked for. */
    static final long REVIEW_MS = 60_000;
    static final double[] AMOUNTS = {1, 5, 10};
    /** The offer wall's app id and secret (handed to the box with the hall data) and the dy ads' app key. */
    static final String WALL_APP = "jq-wall-app";
    static final String WALL_SECRET = "jq-wall-secret";
    static final String DY_KEY = "YOUR_APP_KEY";

    /** Award games: id, name, category, bonus per task in hundredths (3 tasks each; task 1 is done by joining).
     *  Money is kept in hundredths and shown divided by 100, so sums stay exact. */
    static final Object[][] AWARDS = {
            {101, "星际征途", "热门", 50}, {102, "三国霸业", "热门", 100}, {103, "消消乐园", "新游", 30}};
    /** Trial apps (list 0) and leisure games (list 1): id, name, amount in hundredths. */
    static final Object[][][] APPS = {
            {{201, "快读小说", 200}, {202, "天气通", 150}},
            {{301, "跳一跳", 80}, {302, "连连看", 60}}};
    /** Dy ads: id, title, period, price, type. */
    static final Object[][] DY = {{401, "幸运夺宝", 3, 1.2, "1"}, {402, "欢乐抽奖", 5, 0.8, "1"}};
    /** Offer-wall ads: id, name, money (yuan). */
    static final Object[][] WALL_ADS = {{"501", "疯狂赛车", 3.5}, {"502", "海岛大亨", 2.0}};

    public static final class User {
        public final String uid;
        public final Set<Integer> joined = new LinkedHashSet<>();
        /** "awardId:itemId" of received tasks. */
        public final Set<String> receivedTasks = new LinkedHashSet<>();
        /** App id (list*1000+id) -> audit state 0 none, 1 review, 2 approved, 3 rejected. */
        public final Map<Integer, Integer> audit = new ConcurrentHashMap<>();
        public final Map<Integer, Integer> uploadedFiles = new ConcurrentHashMap<>();
        public final Set<Integer> appReceived = new LinkedHashSet<>();
        /** In hundredths. */
        public long balance;
        public final List<JsonObject> records = new ArrayList<>();
        public final List<double[]> withdrawals = new ArrayList<>();
        public String mobile = "";
        public boolean toldToFollow;
        public final Map<String, String> smsCodes = new ConcurrentHashMap<>();

        User(String uid) {
            this.uid = uid;
        }
    }

    private static final Map<StubServer, JqBoxRoutes> BY_SERVER = new WeakHashMap<>();
    public final Map<String, User> users = new ConcurrentHashMap<>();
    /** APK files asked for, by name. */
    public final Set<String> apksServed = ConcurrentHashMap.newKeySet();
    private final Random random = new Random();
    private StubServer server;

    public static void register(StubServer s) {
        JqBoxRoutes r = new JqBoxRoutes();
        synchronized (BY_SERVER) {
            BY_SERVER.put(s, r);
        }
        r.server = s;
        s.route(API, "/yzb/*", call -> r.yzb(s, call));
        s.route(ADS, "/api/list", r::dyList);
        s.route(ADS, "/api/search", r::dySearch);
        s.route(WALL, "/try/API/*", r::wall);
        s.route(MINI, "/api/v7/mgc/channel_recommend_games", r::mini);
        s.route(H5, "/v2/faq/*", call -> new StubServer.Reply(200, "text/html; charset=utf-8",
                "<html><body><h3>新手引导</h3><p>选择游戏，完成任务，领取奖励。</p></body></html>".getBytes(StandardCharsets.UTF_8)));
        s.route(H5, "/apk/*", call -> {
            r.apksServed.add(call.path.substring("/apk/".length()));
            return new StubServer.Reply(200, "application/vnd.android.package-archive", new byte[2048]);
        });
    }

    public static JqBoxRoutes of(StubServer s) {
        synchronized (BY_SERVER) {
            return BY_SERVER.get(s);
        }
    }

    public User user(String channel) {
        return users.computeIfAbsent(channel == null ? "" : channel, c -> new User("jq" + Math.abs(c.hashCode())));
    }

    // ---- yzb API -------------------------------------------------------------------------

    private StubServer.Reply yzb(StubServer s, StubServer.Call call) {
        String path = call.path.substring("/yzb/".length());
        if (path.endsWith("/upload")) {
            return upload(call, path.startsWith("leisure") ? 1 : 0);
        }
        JsonObject req = JsonParser.parseString(call.bodyText()).getAsJsonObject();
        JsonObject head = req.getAsJsonObject("head");
        JsonObject body = req.getAsJsonObject("body");
        Map<String, String> fields = new TreeMap<>();
        if (body != null) body.entrySet().forEach(e -> fields.put(e.getKey(), e.getValue().isJsonNull() ? "" : e.getValue().getAsString()));
        if (head == null || !str(head, "sign").equals(yzbSign(fields, str(head, "timestamp")))) {
            return fail(1001, "签名错误");
        }
        User u = user(str(head, "channel"));
        switch (path) {
            case "acts/idx":
                return ok(hall());
            case "acts/join":
                return ok(participate(u));
            case "award/detail":
                return awardDetail(u, body.get("awardId").getAsInt());
            case "award/receive/item":
                return receiveTask(u, body.get("awardId").getAsInt(), body.get("itemId").getAsInt());
            case "rece/list":
                return ok(page(u.records, body));
            case "down/list":
            case "leisure/list":
                return ok(appList(path.startsWith("leisure") ? 1 : 0, body));
            case "down/detail":
            case "leisure/detail":
                return appDetail(u, path.startsWith("leisure") ? 1 : 0, body.get("id").getAsInt());
            case "down/receive":
            case "leisure/receive":
                return appReceive(u, path.startsWith("leisure") ? 1 : 0, body.get("id").getAsInt());
            case "user/wallet/get":
                return ok(wallet(u));
            case "sms/send":
                return sendSms(u, str(body, "mobile"));
            case "user/bind/mobile":
                return bind(u, str(body, "mobile"), str(body, "code"));
            case "user/withdraw":
                return withdraw(u, body.get("amount").getAsDouble());
            case "user/withdraw/record":
                return ok(withdrawRecords(u, body));
            default:
                return fail(404, "no such api");
        }
    }

    private JsonObject hall() {
        JsonObject d = new JsonObject();
        d.addProperty("unit", "金币");
        d.addProperty("exRate", 100);
        d.addProperty("xwAppId", WALL_APP);
        d.addProperty("xwAppSecret", WALL_SECRET);
        JsonArray ads = new JsonArray();
        ads.add(obj("image", img("banner1"), "adType", 1, "awardId", 101, "adName", AWARDS[0][1], "adUrl", ""));
        ads.add(obj("image", img("banner2"), "adType", 3, "awardId", 201, "adName", APPS[0][0][1], "adUrl", ""));
        d.add("adList", ads);
        Map<String, JsonArray> cates = new LinkedHashMap<>();
        for (Object[] a : AWARDS) {
            cates.computeIfAbsent((String) a[2], k -> new JsonArray()).add(award(a, null));
        }
        JsonArray cateList = new JsonArray();
        cates.forEach((name, awards) -> cateList.add(obj("cateName", name, "awards", awards)));
        d.add("cates", cateList);
        JsonArray dl = new JsonArray();
        dl.add(obj("key", "1", "value", "夺宝"));
        d.add("dlAds", dl);
        d.add("dfAd", obj("name", "小游戏", "number", 2));
        return d;
    }

    private JsonObject award(Object[] a, User u) {
        JsonObject o = obj("awardId", a[0], "awardName", a[1], "icon", img("award" + a[0]), "intro", a[1] + "：完成任务领奖励",
                "playNum", String.valueOf(1000 + (int) a[0]), "rewardAmount", 3 * (int) a[3] / 100.0);
        if (u != null) {
            o.addProperty("receiveAmount", received(u, (int) a[0]) * (int) a[3] / 100.0);
        }
        return o;
    }

    private int received(User u, int awardId) {
        int n = 0;
        for (String k : u.receivedTasks) {
            if (k.startsWith(awardId + ":")) n++;
        }
        return n;
    }

    private JsonObject participate(User u) {
        JsonObject d = obj("uid", u.uid, "unit", "金币", "exRate", 100, "mSystem", 1, "earned", earned(u));
        JsonArray awards = new JsonArray();
        for (Object[] a : AWARDS) {
            if (u.joined.contains((int) a[0])) awards.add(award(a, u));
        }
        JsonArray cates = new JsonArray();
        cates.add(obj("cateName", "我的任务", "awards", awards));
        d.add("awards", cates);
        return d;
    }

    private double earned(User u) {
        long sum = 0;
        for (JsonObject r : u.records) sum += Math.round(r.get("receAmount").getAsDouble() * 100);
        return sum / 100.0;
    }

    private Object[] findAward(int id) {
        for (Object[] a : AWARDS) if ((int) a[0] == id) return a;
        return null;
    }

    private StubServer.Reply awardDetail(User u, int awardId) {
        Object[] a = findAward(awardId);
        if (a == null) return fail(2001, "活动不存在");
        u.joined.add(awardId);
        JsonObject d = obj("awardName", a[1], "icon", img("award" + a[0]), "intro", a[1] + "：完成任务领奖励", "unit", "金币",
                "osType", 1, "downloadUrl", server.fileBaseUrl() + H5 + "/apk/award" + a[0] + ".apk", "pkgName", "com.example.award" + a[0],
                "leftDay", 12, "leftBonus", (500000 - received(u, awardId) * (int) a[3]) / 100.0, "description", "新注册用户可参与");
        JsonArray role = new JsonArray();
        role.add(obj("name", "角色", "value", u.uid));
        d.add("role", role);
        JsonArray step = new JsonArray();
        step.add(obj("desc", "下载并注册游戏", "img", ""));
        step.add(obj("desc", "完成任务后回到这里领取奖励", "img", ""));
        d.add("step", step);
        JsonArray items = new JsonArray();
        String[] tasks = {"注册并登录游戏", "角色达到10级", "角色达到30级"};
        for (int i = 0; i < tasks.length; i++) {
            int id = awardId * 10 + i + 1;
            items.add(obj("id", id, "intro", tasks[i], "rewardAmount", (int) a[3] / 100.0, "isComplete", i == 0 ? 1 : 0,
                    "isReceive", u.receivedTasks.contains(awardId + ":" + id) ? 1 : 0));
        }
        JsonArray cates = new JsonArray();
        cates.add(obj("itemName", "任务奖励", "isRank", 0, "rankTips", "", "items", items, "awardId", awardId, "awardType", 1));
        JsonArray detail = new JsonArray();
        detail.add(obj("rank", 1, "user", u.uid, "amount", earned(u)));
        JsonArray rankItems = new JsonArray();
        rankItems.add(obj("intro", "收益排行", "detail", detail));
        cates.add(obj("itemName", "排行", "isRank", 1, "rankTips", "每日24点结算", "rankItems", rankItems, "awardId", awardId, "awardType", 2));
        d.add("cates", cates);
        return ok(d);
    }

    private StubServer.Reply receiveTask(User u, int awardId, int itemId) {
        Object[] a = findAward(awardId);
        if (a == null || itemId / 10 != awardId) return fail(2001, "任务不存在");
        if (itemId % 10 != 1 || !u.joined.contains(awardId)) return fail(2002, "任务未完成");
        if (!u.receivedTasks.add(awardId + ":" + itemId)) return fail(2003, "奖励已领取");
        reward(u, (String) a[1], "注册并登录游戏", (int) a[3], 1, img("award" + a[0]));
        return ok(null);
    }

    private void reward(User u, String name, String intro, int amount, int itemType, String icon) {
        u.balance += amount;
        u.records.add(0, obj("icon", icon, "awardName", name, "intro", intro,
                "awardTime", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date()), "receAmount", amount / 100.0, "itemType", itemType));
    }

    private JsonArray page(List<JsonObject> all, JsonObject body) {
        int pageNo = Math.max(1, body.get("currPage").getAsInt());
        int size = Math.max(1, body.get("pageSize").getAsInt());
        JsonArray out = new JsonArray();
        for (int i = (pageNo - 1) * size; i < Math.min(all.size(), pageNo * size); i++) out.add(all.get(i));
        return out;
    }

    private JsonArray appList(int list, JsonObject body) {
        List<JsonObject> all = new ArrayList<>();
        for (Object[] a : APPS[list]) {
            all.add(obj("id", a[0], "icon", img("app" + a[0]), "appName", a[1], "activityDesc", "试玩3分钟并截图", "amount", (int) a[2] / 100.0));
        }
        return page(all, body);
    }

    private Object[] findApp(int list, int id) {
        for (Object[] a : APPS[list]) if ((int) a[0] == id) return a;
        return null;
    }

    private StubServer.Reply appDetail(User u, int list, int id) {
        Object[] a = findApp(list, id);
        if (a == null) return fail(2001, "活动不存在");
        int key = list * 1000 + id;
        int state = u.audit.getOrDefault(key, 0);
        if (state == 1) {
            // the review is done by the next look at the page: approved when screenshots came
            state = u.uploadedFiles.getOrDefault(key, 0) > 0 ? 2 : 3;
            u.audit.put(key, state);
        }
        JsonObject d = obj("unit", "金币", "icon", img("app" + id), "appName", a[1], "amount", (int) a[2] / 100.0, "activityDesc", "试玩3分钟并截图",
                "auditStatus", state, "isReceive", u.appReceived.contains(key) ? 1 : 0, "isUpload", state == 0 || state == 3 ? 1 : 0,
                "auditVoucher", 2, "auditImgs", 1, "urlType", 1, "pkgName", "com.example.app" + id,
                "downloadUrl", server.fileBaseUrl() + H5 + "/apk/app" + id + ".apk", "gameIntro", a[1] + "，好玩又赚钱");
        JsonArray imgs = new JsonArray();
        imgs.add(img("shot" + id));
        d.add("gameImgs", imgs);
        d.add("imgIntro", imgs);
        JsonArray step = new JsonArray();
        step.add(obj("desc", "下载并打开应用试玩3分钟", "img", img("step1")));
        step.add(obj("desc", "截图上传，审核通过后领取奖励", "img", img("step2")));
        d.add("step", step);
        return ok(d);
    }

    private StubServer.Reply appReceive(User u, int list, int id) {
        Object[] a = findApp(list, id);
        int key = list * 1000 + id;
        if (a == null) return fail(2001, "活动不存在");
        if (u.audit.getOrDefault(key, 0) != 2) return fail(2004, "审核未通过");
        if (!u.appReceived.add(key)) return fail(2003, "奖励已领取");
        reward(u, (String) a[1], "试玩奖励", (int) a[2], 100, img("app" + id));
        return ok(null);
    }

    private StubServer.Reply upload(StubServer.Call call, int list) {
        Map<String, String> fields = new LinkedHashMap<>();
        int files = Multipart.parse(call, fields);
        Map<String, String> signed = new TreeMap<>();
        for (String k : new String[]{"channelFlag", "activityId", "account", "auditVoucher", "deviceId"}) {
            signed.put(k, fields.getOrDefault(k, ""));
        }
        if (!fields.getOrDefault("sign", "").equals(yzbSign(signed, fields.getOrDefault("timestamp", "")))) {
            return fail(1001, "签名错误");
        }
        User u = user(fields.get("channelFlag"));
        int id = Integer.parseInt(fields.getOrDefault("activityId", "0"));
        if (findApp(list, id) == null) return fail(2001, "活动不存在");
        int key = list * 1000 + id;
        u.audit.put(key, 1);
        u.uploadedFiles.put(key, files);
        return ok(null);
    }

    private JsonObject wallet(User u) {
        JsonObject d = obj("isBind", u.mobile.isEmpty() ? 0 : 1, "balance", u.balance / 100.0, "mobile", u.mobile, "uid", u.uid,
                "withdrawDesc", "提现1-3个工作日到账", "publicName", "游戏盒子");
        JsonArray items = new JsonArray();
        for (double a : AMOUNTS) items.add(String.valueOf((int) a));
        d.add("withdrawItems", items);
        return d;
    }

    private StubServer.Reply sendSms(User u, String mobile) {
        if (!mobile.matches("1\\d{10}")) return fail(2001, "手机号格式错误");
        String code = String.format("%06d", random.nextInt(1_000_000));
        u.smsCodes.put(mobile, code);
        return ok(null);
    }

    private StubServer.Reply bind(User u, String mobile, String code) {
        String sent = u.smsCodes.get(mobile);
        if (sent == null) return fail(2004, "验证码已过期");
        if (!sent.equals(code)) return fail(2005, "验证码错误");
        for (User other : users.values()) {
            if (other != u && mobile.equals(other.mobile)) return fail(2106, "手机号已被绑定");
        }
        u.smsCodes.remove(mobile);
        u.mobile = mobile;
        return ok(null);
    }

    private StubServer.Reply withdraw(User u, double amount) {
        long hundredths = Math.round(amount * 100);
        if (u.mobile.isEmpty()) return fail(2108, "请先绑定手机号");
        if (hundredths <= 0 || hundredths > u.balance) return fail(2111, "余额不足");
        // the first try asks the user, once, to follow the account that pays it out; nothing is taken
        if (!u.toldToFollow) {
            u.toldToFollow = true;
            return fail(2109, "请关注公众号领取");
        }
        u.balance -= hundredths;
        u.withdrawals.add(0, new double[]{amount, System.currentTimeMillis()});
        return ok(null);
    }

    private JsonArray withdrawRecords(User u, JsonObject body) {
        int type = body.get("type").getAsInt();
        long now = System.currentTimeMillis();
        List<JsonObject> all = new ArrayList<>();
        for (double[] w : u.withdrawals) {
            boolean paid = now - (long) w[1] >= REVIEW_MS;
            if ((type == 1) == paid) {
                all.add(obj("amount", String.valueOf(w[0]), "date",
                        new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date((long) w[1])), "status", paid ? 2 : 1));
            }
        }
        return page(all, body);
    }

    // ---- dy ads, offer wall, mini games ----------------------------------------------------

    private StubServer.Reply dyList(StubServer.Call call) {
        if (!dySignOk(call)) return json(obj("status_code", 401, "message", "sign error"));
        String type = call.query.getOrDefault("type", "");
        int pageNo = Integer.parseInt(call.query.getOrDefault("page", "1"));
        int size = Integer.parseInt(call.query.getOrDefault("size", "10"));
        List<JsonObject> all = new ArrayList<>();
        for (Object[] d : DY) if (d[4].equals(type)) all.add(dy(d));
        JsonObject body = obj("currPage", pageNo, "pageSize", size);
        return json(obj("status_code", 200, "message", "ok", "data", page(all, body)));
    }

    private StubServer.Reply dySearch(StubServer.Call call) {
        if (!dySignOk(call)) return json(obj("status_code", 401, "message", "sign error"));
        String name = call.query.getOrDefault("name", "");
        JsonArray out = new JsonArray();
        for (Object[] d : DY) if (((String) d[1]).contains(name)) out.add(dy(d));
        return json(obj("status_code", 200, "message", "ok", "data", out));
    }

    private JsonObject dy(Object[] d) {
        return obj("advert_id", d[0], "title", d[1], "period", d[2], "product_icon", img("dy" + d[0]),
                "product_introduction", d[1] + "，每期开奖", "price", d[3], "attending", 0, "account_count", 100);
    }

    private StubServer.Reply wall(StubServer.Call call) {
        String api = call.path.substring(call.path.lastIndexOf('/') + 1);
        Map<String, String> q = call.query;
        String adid = q.getOrDefault("adid", "");
        String device = q.getOrDefault("deviceid", "");
        String keycode = api.equals("try_api_list")
                ? q.get("appid") + device + q.get("msaoaid") + q.get("androidosv") + q.get("ptype") + q.get("appsign") + WALL_SECRET
                : q.get("ptype") + device + q.get("msaoaid") + q.get("androidosv") + q.get("appid") + q.get("appsign") + adid + WALL_SECRET;
        if (!WALL_APP.equals(q.get("appid")) || !hex(digest("MD5", keycode)).equals(q.get("keycode"))) {
            return json(obj("status", 1, "msg", "keycode error"));
        }
        Object[] ad = null;
        for (Object[] a : WALL_ADS) if (a[0].equals(adid)) ad = a;
        switch (api) {
            case "try_api_list": {
                JsonArray items = new JsonArray();
                for (Object[] a : WALL_ADS) {
                    items.add(obj("adid", a[0], "adname", a[1], "adnamecut", a[1], "imgurl", img("wall" + a[0]), "intro", a[1] + "试玩",
                            "longMoney", a[2], "showmoney", a[2] + "元", "unit", "元", "adtype", 1));
                }
                return json(obj("status", 0, "msg", "ok", "items", items));
            }
            case "try_api_adInfo": {
                if (ad == null) return json(obj("status", 2, "msg", "广告不存在"));
                JsonObject baseInfo = obj("adid", Integer.parseInt(adid), "adName", ad[1], "imgUrl", img("wall" + adid), "appIntro", ad[1] + "试玩",
                        "appAMoney", ad[2] + "元", "stopTime", "2099-12-31 00:00:00",
                        "nowDate", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date()),
                        "appDescription", "注册后完成任务", "appShowMsg", "", "appReg", false, "appBind", false);
                JsonArray award0 = new JsonArray();
                award0.add(obj("event", "注册登录", "money", 0.5, "progress", "未完成"));
                award0.add(obj("event", "等级达到20级", "money", ad[2], "progress", "未完成"));
                JsonArray names = new JsonArray();
                names.add("任务奖励");
                JsonObject info = obj("baseInfo", baseInfo, "awardName", names, "awardList", obj("award0", award0));
                return json(obj("status", 0, "msg", "ok", "ADInfo", info));
            }
            case "try_api_adClick":
                if (ad == null) return json(obj("status", 2, "msg", "广告不存在"));
                return json(obj("status", 0, "msg", "ok", "DownType", "0", "APPUrl", server.fileBaseUrl() + H5 + "/apk/wall" + adid + ".apk",
                        "packageName", "com.example.wall" + adid));
            default:
                return json(obj("status", 3, "msg", "unknown api"));
        }
    }

    private StubServer.Reply mini(StubServer.Call call) {
        if (call.query.getOrDefault("channel_id", "").isEmpty()) return json(obj("code", 400, "msg", "channel_id missing"));
        int offset = Integer.parseInt(call.query.getOrDefault("offset", "0"));
        String[] names = {"2048", "贪吃蛇", "俄罗斯方块", "飞刀"};
        JsonArray data = new JsonArray();
        for (int i = offset; i < names.length; i++) {
            data.add(obj("game_id", 601 + i, "game_name", names[i], "icon", img("mini" + i), "publicity", names[i] + "，即点即玩"));
        }
        return json(obj("code", 200, "msg", "ok", "data", data));
    }

    // ---- signs, as the box makes them (app/util RequestBuilder2, DyRequestSigner, ParamsBuilder) --------

    /** yzb: the body's fields by name, each name then value, then the timestamp; MD5 in upper-case hex,
     *  DES-encrypted under its own last 8 characters, upper-case hex. */
    static String yzbSign(Map<String, String> sortedFields, String timestamp) {
        StringBuilder sb = new StringBuilder();
        sortedFields.forEach((k, v) -> sb.append(k).append(v));
        String md5 = hex(digest("MD5", sb.append(timestamp).toString()));
        try {
            Cipher des = Cipher.getInstance("DES/ECB/PKCS5Padding");
            des.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(md5.substring(24).getBytes(StandardCharsets.UTF_8), "DES"));
            return hex(des.doFinal(md5.getBytes(StandardCharsets.UTF_8)));
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    /** Dy ads: "k=v&" over device_ids (URL-encoded), device_type, media_id, user_id, then "key=" app key; MD5 lower-case. */
    private static boolean dySignOk(StubServer.Call call) {
        Map<String, String> q = call.query;
        String text = "device_ids=" + URLEncoder.encode(q.getOrDefault("device_ids", ""), StandardCharsets.UTF_8)
                + "&device_type=" + q.get("device_type") + "&media_id=" + q.get("media_id") + "&user_id=" + q.get("user_id")
                + "&key=" + DY_KEY;
        return hex(digest("MD5", text)).toLowerCase().equals(q.get("sign"));
    }

    private static byte[] digest(String alg, String text) {
        try {
            return MessageDigest.getInstance(alg).digest(text.getBytes(StandardCharsets.UTF_8));
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    private static String hex(byte[] bytes) {
        StringBuilder sb = new StringBuilder();
        for (byte b : bytes) sb.append(String.format("%02X", b));
        return sb.toString();
    }

    // ---- helpers -----------------------------------------------------------------------

    /** Links to the help page and files point back at this server. */
    private String base() {
        return server.baseUrl() + H5 + "/";
    }

    private String img(String name) {
        return base() + "img/" + name + ".png";
    }

    private static String str(JsonObject o, String key) {
        JsonElement e = o == null ? null : o.get(key);
        return e == null || e.isJsonNull() ? "" : e.getAsString();
    }

    static JsonObject obj(Object... kv) {
        JsonObject o = new JsonObject();
        Gson gson = new Gson();
        for (int i = 0; i < kv.length; i += 2) {
            Object v = kv[i + 1];
            o.add((String) kv[i], v instanceof JsonElement ? (JsonElement) v : gson.toJsonTree(v));
        }
        return o;
    }

    private static StubServer.Reply ok(JsonElement data) {
        JsonObject o = obj("code", 0, "message", "success");
        if (data != null) o.add("data", data);
        return json(o);
    }

    private static StubServer.Reply fail(int code, String message) {
        return json(obj("code", code, "message", message));
    }

    private static StubServer.Reply json(JsonObject o) {
        return StubServer.Reply.json(o.toString());
    }

    /** Reads a multipart/form-data body: text fields into the map; returns the number of file parts. */
    static final class Multipart {
        static int parse(StubServer.Call call, Map<String, String> fields) {
            String type = call.header("Content-Type");
            String boundary = type.substring(type.indexOf("boundary=") + 9);
            String text = new String(call.body, StandardCharsets.ISO_8859_1);
            int files = 0;
            for (String part : text.split("--" + boundary)) {
                int split = part.indexOf("\r\n\r\n");
                if (split < 0) continue;
                String headers = part.substring(0, split);
                String value = part.substring(split + 4, Math.max(split + 4, part.length() - 2));
                int n = headers.indexOf("name=\"");
                if (n < 0) continue;
                String name = headers.substring(n + 6, headers.indexOf('"', n + 6));
                if (headers.contains("filename=")) {
                    files++;
                } else {
                    fields.put(name, new String(value.getBytes(StandardCharsets.ISO_8859_1), StandardCharsets.UTF_8));
                }
            }
            return files;
        }
    }
}
