/*
 * The app API's mine, wallet/withdraw, share/team, red envelope and welfare calls (host
 * api.gamebox.example, paths /api/<group>/<name>), on the users of State. What State's user lacks
 * (identity, inviter, address, logs, records, teams, envelopes, scratch cards, SMS codes) is kept
 * here, per server. Amounts: coins; cash in fen; Privacy.EXCHANGE_RATIO 10000 coins a yuan.
 */
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import java.math.BigDecimal;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.Set;
import java.util.WeakHashMap;

public final class TabsRoutes {
    static final String HOST = CoreRoutes.HOST;
    static final int COIN_INADEQUATE = 50012;
    static final int RMB_INADEQUATE = 1003;
    static final int COINS_PER_FEN = 100;
    static final int INVITE_REWARD_COINS = 1000;
    static final int SHARE_REWARD_COINS = 500;
    static final int SEND_PER_DAY = 3;
    static final int FETCH_PER_DAY = 10;
    static final int WECHAT_ADS_NEEDED = 3;
    static final int WECHAT_DAILY_FEN = 30;
    static final String[] LEVELS = {"青铜", "白银", "黄金", "铂金", "钻石"};
    static final int[] LEVEL_EXP = {0, 100, 500, 2000, 5000};
    static final String[] FRUITS = {"apple", "banana", "cherry", "grape"};
    static final Map<String, Integer> PRICES = Map.of("diamond", 500, "fruit", 800, "lucky", 1000, "penalty", 1200);
    static final String[] CARD_NAMES = {"钻石刮刮卡", "水果拼盘", "幸运数字", "点球大战"};
    static final DateTimeFormatter TIME = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss");

    /** What this area keeps about one user. */
    static final class Extra {
        String realName = "";
        String idCard = "";
        int inviterId;
        String invitedAt = "";
        int inviteCoinEarned;
        int withdrawnFen;
        Map<String, Object> address;
        final List<Map<String, Object>> coinLogs = new ArrayList<>();
        final List<Map<String, Object>> rmbLogs = new ArrayList<>();
        String countDay = "";
        int sendLeft;
        int fetchLeft;
        int scratchPlays;
        String teamName;
        String commonShareDay = "";
        final Set<Integer> sharedRecords = new HashSet<>();
        String wechatDay = "";
        int wechatAds;
        boolean wechatFetched;
        boolean yesterdayFetched;
        int lastReviewStatus;
    }

    static final class Envelope {
        int id;
        int senderId;
        int amount;
        int count;
        List<Integer> thunders;
        final List<Integer> packs = new ArrayList<>();
        final List<Map<String, Object>> logs = new ArrayList<>();
        final Set<Integer> fetchers = new HashSet<>();
        LocalDateTime createdAt;
    }

    static final class Card {
        final String game;
        final Map<String, Object> data;
        /** Per index: reward_type, amount; null once paid or when nothing is won. */
        final Map<Integer, int[]> prizes = new LinkedHashMap<>();

        Card(String game, Map<String, Object> data) {
            this.game = game;
            this.data = data;
        }
    }

    /** One server's area state. */
    static final class Tabs {
        final Map<Integer, Extra> extras = new LinkedHashMap<>();
        final Map<String, String> smsCodes = new LinkedHashMap<>();
        final List<Envelope> envelopes = new ArrayList<>();
        final Map<String, Card> cards = new LinkedHashMap<>();
        final List<Map<String, Object>> records = new ArrayList<>();
        final Map<String, byte[]> uploads = new LinkedHashMap<>();
        final Random random = new Random();
        int nextEnvelopeId = 1;
        int nextRecordId = 1;
        int nextLogId = 1;

        Extra extra(State.User u) {
            Extra e = extras.computeIfAbsent(u.id, k -> new Extra());
            String today = LocalDate.now().toString();
            if (!today.equals(e.countDay)) {
                e.countDay = today;
                e.sendLeft = SEND_PER_DAY;
                e.fetchLeft = FETCH_PER_DAY;
            }
            if (!today.equals(e.wechatDay)) {
                e.yesterdayFetched = e.wechatFetched;
                e.wechatDay = today;
                e.wechatAds = 0;
                e.wechatFetched = false;
            }
            return e;
        }
    }

    private static final Map<StubServer, Tabs> ALL = new WeakHashMap<>();

    static synchronized Tabs of(StubServer s) {
        return ALL.computeIfAbsent(s, k -> new Tabs());
    }

    private TabsRoutes() {
    }

    /** The SMS code last sent to a phone for a purpose (1 bind, 2 login): what the user reads on the phone. */
    public static synchronized String smsCode(StubServer s, String phone, int type) {
        return of(s).smsCodes.get(phone + ":" + type);
    }

    /**
     * A verified reward video (State.videoRewards): at the WeChat envelope's position it counts towards today's
     * envelope; at the send (16) or fetch (10) refill positions it refills that count and answers it. Null: not ours.
     */
    public static synchronized Integer videoRewarded(StubServer s, State.User u, int adPos) {
        Extra e = of(s).extra(u);
        if (adPos == 21) {
            e.wechatAds++;
            return 0;
        }
        if (adPos == 16) return e.sendLeft = SEND_PER_DAY;
        if (adPos == 10) return e.fetchLeft = FETCH_PER_DAY;
        return null;
    }

    interface Handler {
        StubServer.Reply handle(State.User u, JsonObject b, StubServer.Call call) throws Exception;
    }

    /** A call with a token: the body is read, an unknown token answers 1002. */
    private static void user(StubServer s, String path, Handler h) {
        State st = State.of(s);
        Tabs t = of(s);
        s.route(HOST, "/api/" + path, call -> {
            JsonObject b = st.body(call);
            State.User u = st.userByToken(call.header("Authorization"));
            if (u == null) return State.tokenInvalid();
            synchronized (st) {
                synchronized (t) {
                    return h.handle(u, b, call);
                }
            }
        });
    }

    public static void register(StubServer s) {
        State st = State.of(s);
        Tabs t = of(s);
        st.videoRewards.add((u, pos, extra) -> videoRewarded(s, u, pos));
        registerMine(s, st, t);
        registerWallet(s, st, t);
        registerShare(s, st, t);
        registerRedEnvelope(s, st, t);
        registerWelfare(s, st, t);
    }

    // ---------------------------------------------------------------- mine

    private static void registerMine(StubServer s, State st, Tabs t) {
        // The profile as core gives it, with what the hub reads from this area.
        user(s, "user/info", (u, b, call) -> {
            Map<String, Object> d = CoreRoutes.userInfo(u);
            Extra e = t.extra(u);
            d.put("has_identity_info", !e.idCard.isEmpty());
            d.put("has_withdraw_log", recordsOf(t, u.id, null).size() > 0);
            d.put("from_user_id", e.inviterId);
            d.put("invite_coin", e.inviteCoinEarned);
            d.put("last_rmb_withdraw", Map.of("review_status", e.lastReviewStatus));
            return State.ok(d);
        });
        user(s, "user/achievement", (u, b, call) -> {
            int exp = exp(t, u);
            List<Object> levels = new ArrayList<>();
            Map<String, Object> current = null;
            for (int i = 0; i < LEVELS.length; i++) {
                Map<String, Object> l = Map.of("id", i + 1, "name", LEVELS[i], "icon_type", i + 1, "min_exp", LEVEL_EXP[i]);
                levels.add(l);
                if (exp >= LEVEL_EXP[i]) current = l;
            }
            List<Object> rules = List.of(Map.of("title", "每日登录", "exp_amount", 50), Map.of("title", "邀请一位好友", "exp_amount", 100),
                Map.of("title", "刮一张刮刮卡", "exp_amount", 10));
            return State.ok(Map.of("user_level", current, "exp_amount", exp, "level_list", levels, "exp_rules", rules));
        });
        user(s, "user/banner", (u, b, call) -> State.ok(List.of(Map.of("id", 1, "image_url", "https://" + HOST + "/banner/1.png",
            "jump_type", 1, "jump_url", "https://" + HOST + "/wechat-h5/about.html"))));
        // the WeChat open platform app the sign-in asks for (no token)
        s.route(HOST, "/api/common/wechatConfig", call -> {
            st.body(call);
            return State.ok(Map.of("appid", "wx5f2e1a0b7c3d9e41", "scope", "snsapi_userinfo", "state", "lightgame_bind"));
        });
        user(s, "user/bindInviteCode", (u, b, call) -> {
            String code = str(b, "code").trim();
            Extra e = t.extra(u);
            if (code.isEmpty()) return State.fail(1, "请输入邀请码");
            if (e.inviterId != 0) return State.fail(1, "已填写过邀请码");
            if (code.equalsIgnoreCase(u.inviteCode)) return State.fail(1, "不能填写自己的邀请码");
            State.User inviter = null;
            for (State.User o : st.users.values()) if (code.equalsIgnoreCase(o.inviteCode)) inviter = o;
            if (inviter == null) return State.fail(1, "邀请码不存在");
            e.inviterId = inviter.id;
            e.invitedAt = now();
            coins(t, u, INVITE_REWARD_COINS, "填写邀请码", "好友" + inviter.nickname + "的红包");
            coins(t, inviter, INVITE_REWARD_COINS, "邀请好友", u.nickname + "填写了你的邀请码");
            t.extra(inviter).inviteCoinEarned += INVITE_REWARD_COINS;
            return State.ok(INVITE_REWARD_COINS);
        });
        s.route(HOST, "/api/user/mobileCode", call -> {
            JsonObject b = st.body(call);
            String phone = str(b, "phone");
            int type = num(b, "type");
            if (!phone.matches("1\\d{10}")) return State.fail(1, "请输入正确的手机号");
            synchronized (st) {
                if (type == 1) {
                    State.User u = st.userByToken(call.header("Authorization"));
                    if (u == null) return State.tokenInvalid();
                    for (State.User o : st.users.values()) if (o != u && phone.equals(o.mobile)) return State.fail(2106, "该手机号已被绑定");
                }
                synchronized (t) {
                    String code = String.format("%06d", t.random.nextInt(1000000));
                    t.smsCodes.put(phone + ":" + type, code);
                    // Unlike a real verification-code service, this sends no SMS: the code is only
                    // printed to standard output and stored in smsCodes under "phone:type", where
                    // takeCode checks it and smsCode returns it.
                    System.out.println("stub SMS to " + phone + ": " + code);
                }
            }
            return State.ok(Map.of());
        });
        user(s, "user/bindPhone", (u, b, call) -> {
            StubServer.Reply r = takeCode(t, str(b, "mobile"), str(b, "code"), 1);
            if (r != null) return r;
            bindMobile(st, t, u, str(b, "mobile"));
            return State.ok(Map.of());
        });
        user(s, "user/bindIdentity", (u, b, call) -> {
            StubServer.Reply r = identity(t, u, str(b, "realName"), str(b, "idCard"));
            return r != null ? r : State.ok(Map.of());
        });
        user(s, "user/bindPhoneAndIdentity", (u, b, call) -> {
            if (!str(b, "idCard").matches("\\d{17}[\\dXx]")) return State.fail(1, "身份证号格式不正确");
            StubServer.Reply r = takeCode(t, str(b, "mobile"), str(b, "code"), 1);
            if (r != null) return r;
            bindMobile(st, t, u, str(b, "mobile"));
            r = identity(t, u, str(b, "realName"), str(b, "idCard"));
            return r != null ? r : State.ok(Map.of());
        });
        s.route(HOST, "/api/user/mobileLogin", call -> {
            JsonObject b = st.body(call);
            String phone = str(b, "phone");
            synchronized (st) {
                synchronized (t) {
                    StubServer.Reply r = takeCode(t, phone, str(b, "code"), 2);
                    if (r != null) return r;
                    State.User user = null;
                    for (State.User o : st.users.values()) if (phone.equals(o.mobile)) user = o;
                    if (user == null) {
                        user = st.login("mobile:" + phone);
                        user.mobile = phone;
                    } else {
                        st.issueTokens(user);
                    }
                    return State.ok(Map.of("token", user.token, "refresh_token", user.refreshToken));
                }
            }
        });
        user(s, "user/uploadInit", (u, b, call) -> {
            String key = u.id + "_" + st.randomText(8) + "." + str(b, "file_suffix");
            // relative, so the app sends it to its own API base
            return State.ok(Map.of("upload_url", "user/upload/" + key, "file_url", "https://" + HOST + "/api/user/file/" + key));
        });
        s.route(HOST, "/api/user/upload/*", call -> {
            if (call.body.length == 0) return State.fail(1, "空文件");
            synchronized (t) {
                t.uploads.put(call.path.substring(call.path.lastIndexOf('/') + 1), call.body);
            }
            return State.ok(Map.of());
        });
        s.route(HOST, "/api/user/file/*", call -> {
            byte[] bytes;
            synchronized (t) {
                bytes = t.uploads.get(call.path.substring(call.path.lastIndexOf('/') + 1));
            }
            return bytes == null ? new StubServer.Reply(404, "text/plain", new byte[0]) : new StubServer.Reply(200, "image/*", bytes);
        });
        user(s, "user/modify", (u, b, call) -> {
            if (!str(b, "username").isEmpty()) {
                String name = str(b, "username").trim();
                if (name.isEmpty() || name.length() > 12) return State.fail(1, "昵称须为1到12个字");
                u.nickname = name;
            }
            if (num(b, "sex") != 0) {
                int sex = num(b, "sex");
                if (sex != 1 && sex != 2) return State.fail(1, "性别无效");
                u.sex = sex;
            }
            if (!str(b, "avatar_url").isEmpty()) {
                String url = str(b, "avatar_url");
                if (!t.uploads.containsKey(url.substring(url.lastIndexOf('/') + 1))) return State.fail(1, "头像未上传");
                u.avatarUrl = url;
            }
            return State.ok(Map.of());
        });
        // the punch-in activities joined on the home screens: running ones, none ended or paid yet
        user(s, "user/collectionList", (u, b, call) -> {
            List<Object> running = new ArrayList<>();
            for (Map.Entry<String, Integer> j : HomeRoutes.mine(u).punchJoined.entrySet()) {
                String[] k = j.getKey().split("_");
                Map<String, Object> a = HomeRoutes.punchActivity(HomeRoutes.mine(u), Integer.parseInt(k[0]), Integer.parseInt(k[1]), Integer.parseInt(k[2]));
                running.add(Map.of("info", Map.of("icon_url", "", "name", a.get("name")), "activity", Map.of("id", running.size() + 1,
                    "name", a.get("name"), "description", "保证金" + j.getValue() + "金币", "total_coin", a.get("total_coin"), "fetched_coin", 0)));
            }
            return State.ok(Map.of("running", running, "ended", List.of(), "award_logs", List.of()));
        });
        user(s, "user/address", (u, b, call) -> {
            Map<String, Object> a = t.extra(u).address;
            Map<String, Object> d = new LinkedHashMap<>();
            d.put("has_address", a != null);
            d.put("user_address", a);
            return State.ok(d);
        });
        user(s, "user/updateAddress", (u, b, call) -> {
            String name = str(b, "realName").trim();
            String mobile = str(b, "mobile").trim();
            String detail = str(b, "detailAddress").trim();
            int p = num(b, "provinceId");
            int c = num(b, "cityId");
            int a = num(b, "areaId");
            if (name.isEmpty() || detail.isEmpty() || p == 0 || c == 0) return State.fail(1, "请填写完整的收货信息");
            if (!mobile.matches("1\\d{10}")) return State.fail(1, "请输入正确的手机号");
            Map<String, Object> addr = new LinkedHashMap<>();
            addr.put("real_name", name);
            addr.put("mobile", mobile);
            addr.put("province_id", p);
            addr.put("city_id", c);
            addr.put("area_id", a);
            addr.put("full_address", area("province", p) + area("city", c) + (a == 0 ? "" : area("district", a)) + detail);
            addr.put("detail_address", detail);
            t.extra(u).address = addr;
            return State.ok(Map.of());
        });
    }

    private static int exp(Tabs t, State.User u) {
        int invited = 0;
        for (Map.Entry<Integer, Extra> e : t.extras.entrySet()) if (e.getValue().inviterId == u.id) invited++;
        return u.loginDays * 50 + invited * 100 + t.extra(u).scratchPlays * 10;
    }

    private static StubServer.Reply takeCode(Tabs t, String phone, String code, int type) {
        if (phone.isEmpty() || code.isEmpty()) return State.fail(1, "手机号和验证码不能为空");
        String sent = t.smsCodes.get(phone + ":" + type);
        if (sent == null) return State.fail(2004, "验证码已失效，请重新获取");
        if (!sent.equals(code)) return State.fail(2005, "验证码错误");
        t.smsCodes.remove(phone + ":" + type);
        return null;
    }

    private static void bindMobile(State st, Tabs t, State.User u, String phone) {
        boolean first = u.mobile == null || u.mobile.isEmpty();
        u.mobile = phone;
        if (first) coins(t, u, st.bindMobileCoin, "绑定手机", "绑定手机号奖励");
    }

    private static StubServer.Reply identity(Tabs t, State.User u, String name, String idCard) {
        if (!name.matches("[\\u4e00-\\u9fa5·]{2,15}")) return State.fail(1, "姓名格式不正确");
        if (!idCard.matches("\\d{17}[\\dXx]")) return State.fail(1, "身份证号格式不正确");
        Extra e = t.extra(u);
        e.realName = name;
        e.idCard = idCard.toUpperCase();
        return null;
    }

    /** A place name from the app's own area lists, when the server runs beside them. */
    private static String area(String file, int id) {
        try {
            JsonArray list = JsonParser.parseString(new String(Files.readAllBytes(Path.of("src/main/assets/" + file + ".json")), StandardCharsets.UTF_8)).getAsJsonArray();
            for (JsonElement el : list) if (el.getAsJsonObject().get("id").getAsInt() == id) return el.getAsJsonObject().get("fullname").getAsString();
        } catch (Exception ignored) {
            // no list: the id stands in for the name
        }
        return "#" + id;
    }

    // ---------------------------------------------------------------- wallet and withdraw

    private static void registerWallet(StubServer s, State st, Tabs t) {
        List<Object> categories = List.of(Map.of("category_type", 0, "category_name", "全部"),
            Map.of("category_type", 1, "category_name", "收入"), Map.of("category_type", 2, "category_name", "支出"));
        user(s, "wallet/rmbInfo", (u, b, call) -> State.ok(Map.of("rmb_amount", u.cash, "coin_amount", u.coins, "categories", categories,
            "all_logs", page(t.extra(u).rmbLogs, 0, 0), "all_coin_logs", List.of())));
        user(s, "wallet/coinInfo", (u, b, call) -> State.ok(Map.of("rmb_amount", u.cash, "coin_amount", u.coins, "categories", categories,
            "all_logs", List.of(), "all_coin_logs", page(t.extra(u).coinLogs, 0, 0))));
        user(s, "wallet/rmbLog", (u, b, call) -> State.ok(page(t.extra(u).rmbLogs, num(b, "type"), num(b, "page_money"))));
        user(s, "wallet/coinLog", (u, b, call) -> State.ok(page(t.extra(u).coinLogs, num(b, "type"), num(b, "page_gold"))));
        user(s, "withdraw/exchangeConfig", (u, b, call) -> State.ok(withdrawConfig(t, u, false)));
        user(s, "withdraw/wechatConfig", (u, b, call) -> State.ok(withdrawConfig(t, u, true)));
        user(s, "withdraw/exchange/*", (u, b, call) -> {
            Map<String, Object> c = configById(withdrawConfig(t, u, false), lastInt(call.path));
            if (c == null) return State.fail(1, "兑换档位不存在");
            int fen = (int) c.get("amount");
            int coins = fen * COINS_PER_FEN;
            if (u.coins < coins) return State.fail(COIN_INADEQUATE, "金币不足");
            int type = (int) c.get("withdrawal_type");
            if (type == 1 && !noviceDone(u)) return State.fail(1, "新手任务未完成");
            if (type == 2 && u.loginDays < (int) c.get("limit_day")) return State.fail(1, "签到天数不足");
            coins(t, u, -coins, "兑换余额", "兑换" + yuan(fen) + "元");
            cash(t, u, fen, "金币兑换", coins + "金币兑换");
            Map<String, Object> r = record(t, u, "兑换" + yuan(fen) + "元", coins, 2, false);
            return State.ok(withdrawResult(r, 2, 2, ""));
        });
        user(s, "withdraw/wechat/*", (u, b, call) -> {
            Map<String, Object> c = configById(withdrawConfig(t, u, true), lastInt(call.path));
            if (c == null) return State.fail(1, "提现档位不存在");
            int fen = (int) c.get("amount");
            if (u.cash < fen) return State.fail(RMB_INADEQUATE, "余额不足");
            if (u.mobile == null || u.mobile.isEmpty()) return State.fail(2108, "请先绑定手机号");
            if (u.wechatName == null || u.wechatName.isEmpty()) return State.fail(1, "请先绑定微信");
            Extra e = t.extra(u);
            if ((int) c.get("exchange_type") == 1 && e.withdrawnFen > 0) return State.fail(1, "新人专享仅限首次提现");
            // Unlike a real payout, no money is sent to WeChat here: the withdrawal only lowers
            // the user's cash with a log entry, adds {mobile, fen} to State.withdrawals and saves
            // a record with status 1, which the records query treats as under review.
            cash(t, u, -fen, "微信提现", "提现到微信" + u.wechatName);
            e.withdrawnFen += fen;
            st.withdrawals.add(0, new Object[] {u.mobile, fen});
            e.lastReviewStatus = 1;
            Map<String, Object> r = record(t, u, "提现" + yuan(fen) + "元", 0, 1, true);
            return State.ok(withdrawResult(r, 1, 1, ""));
        });
        // type 1: completed (issued, failed, returned), 2: under review
        user(s, "withdraw/exchangeRecords/*", (u, b, call) -> State.ok(records(t, u, false, lastInt(call.path))));
        user(s, "withdraw/wechatRecords/*", (u, b, call) -> State.ok(records(t, u, true, lastInt(call.path))));
    }

    private static boolean noviceDone(State.User u) {
        return u.mobile != null && !u.mobile.isEmpty() && u.loginDays >= 1;
    }

    private static Map<String, Object> withdrawConfig(Tabs t, State.User u, boolean wechat) {
        Extra e = t.extra(u);
        int exp = exp(t, u);
        List<Object> list = new ArrayList<>();
        int[][] rows = wechat ? new int[][] {{11, 30, 3, 1, 0, 0}, {12, 100, 3, 0, 0, 0}, {13, 500, 2, 0, 3, 2}}
            : new int[][] {{1, 30, 3, 0, 0, 0}, {2, 100, 1, 0, 0, 0}, {3, 500, 2, 0, 3, 2}};
        for (int[] r : rows) {
            Map<String, Object> c = new LinkedHashMap<>();
            c.put("id", r[0]);
            c.put("amount", r[1]);
            c.put("withdrawal_type", r[2]);
            c.put("exchange_type", r[3]);
            c.put("limit_day", r[4]);
            c.put("min_level", r[5]);
            c.put("min_level_info", Map.of("name", r[5] == 0 ? "" : LEVELS[r[5] - 1]));
            c.put("level_not_reached", r[5] != 0 && exp < LEVEL_EXP[r[5] - 1]);
            list.add(c);
        }
        Map<String, Object> d = new LinkedHashMap<>();
        d.put("coin_amount", u.coins);
        d.put("rmb_amount", u.cash);
        d.put("fetched_all_novice_task", noviceDone(u));
        d.put("login_days", u.loginDays);
        d.put("mobile_bind", u.mobile != null && !u.mobile.isEmpty());
        d.put("identity_bind", !e.idCard.isEmpty());
        d.put("wechat_bind", u.wechatName != null && !u.wechatName.isEmpty());
        d.put("wechat_name", u.wechatName == null ? "" : u.wechatName);
        d.put("user_wechat_nickname", u.wechatName == null ? "" : u.wechatName);
        d.put("config_list", list);
        return d;
    }

    @SuppressWarnings("unchecked")
    private static Map<String, Object> configById(Map<String, Object> config, int id) {
        for (Object o : (List<Object>) config.get("config_list")) {
            Map<String, Object> c = (Map<String, Object>) o;
            if ((int) c.get("id") == id) return c;
        }
        return null;
    }

    private static Map<String, Object> record(Tabs t, State.User u, String title, int coins, int status, boolean wechat) {
        Map<String, Object> r = new LinkedHashMap<>();
        r.put("id", t.nextRecordId++);
        r.put("user_id", u.id);
        r.put("wechat", wechat);
        r.put("title", title);
        r.put("coin_amount", coins);
        r.put("created_at", now());
        r.put("status", status);
        t.records.add(0, r);
        return r;
    }

    private static List<Object> recordsOf(Tabs t, int userId, Boolean wechat) {
        List<Object> out = new ArrayList<>();
        for (Map<String, Object> r : t.records) {
            if ((int) r.get("user_id") == userId && (wechat == null || r.get("wechat").equals(wechat))) out.add(r);
        }
        return out;
    }

    @SuppressWarnings("unchecked")
    private static List<Object> records(Tabs t, State.User u, boolean wechat, int type) {
        List<Object> out = new ArrayList<>();
        for (Object o : recordsOf(t, u.id, wechat)) {
            int status = (int) ((Map<String, Object>) o).get("status");
            if ((type == 2) == (status == 1)) out.add(o);
        }
        return out;
    }

    private static Map<String, Object> withdrawResult(Map<String, Object> r, int review, int send, String error) {
        return Map.of("id", r.get("id"), "review_status", review, "send_status", send, "send_error_message", error);
    }

    private static void coins(Tabs t, State.User u, int change, String typeText, String note) {
        log(t, t.extra(u).coinLogs, u.coins, u.coins + change, change, typeText, note);
        u.coins += change;
        if (change > 0) u.todayCoins += change;
    }

    private static void cash(Tabs t, State.User u, int change, String typeText, String note) {
        log(t, t.extra(u).rmbLogs, u.cash, u.cash + change, change, typeText, note);
        u.cash += change;
        if (change > 0) u.cashByDay.merge(LocalDate.now().toString(), change, Integer::sum);
    }

    private static void log(Tabs t, List<Map<String, Object>> logs, int from, int to, int change, String typeText, String note) {
        Map<String, Object> l = new LinkedHashMap<>();
        l.put("id", t.nextLogId++);
        l.put("from_amount", from);
        l.put("to_amount", to);
        l.put("change_amount", Math.abs(change));
        l.put("change_type_text", typeText);
        l.put("note_str", note);
        l.put("updated_at", now());
        logs.add(0, l);
    }

    /** Newest first, 20 a page, below lastId; type 1 income, 2 expense, 0 all. */
    private static List<Object> page(List<Map<String, Object>> logs, int type, int lastId) {
        List<Object> out = new ArrayList<>();
        for (Map<String, Object> l : logs) {
            if (lastId != 0 && (int) l.get("id") >= lastId) continue;
            boolean income = (int) l.get("to_amount") > (int) l.get("from_amount");
            if (type == 1 && !income || type == 2 && income) continue;
            out.add(l);
            if (out.size() == 20) break;
        }
        return out;
    }

    // ---------------------------------------------------------------- share and team

    private static void registerShare(StubServer s, State st, Tabs t) {
        user(s, "share/info", (u, b, call) -> {
            List<Object> logs = new ArrayList<>();
            int inviteRmb = 0;
            for (State.User o : invitees(st, t, u)) {
                Extra oe = t.extra(o);
                int reward = oe.withdrawnFen / 10;
                inviteRmb += reward;
                // status: 2 the friend's withdrawals brought a reward, 1 not yet, 0 none within 30 days of the invitation
                int status = reward > 0 ? 2 : LocalDateTime.parse(oe.invitedAt, TIME).plusDays(30).isAfter(LocalDateTime.now()) ? 1 : 0;
                logs.add(Map.of("user_id", o.id, "nickname", o.nickname, "avatar_url", o.avatarUrl, "created_at", oe.invitedAt, "reward_amount", reward, "status", status));
            }
            Map<String, Object> d = new LinkedHashMap<>();
            d.put("reward_config", Map.of("novice_task_reward", 100, "reward_v1_count", 3, "reward_v1_amount", 300,
                "reward_v2_count", 10, "reward_v2_amount", 1000, "rmb_return_percent", "10%"));
            d.put("invite_rmb", inviteRmb);
            d.put("invite_coin", t.extra(u).inviteCoinEarned);
            d.put("invite_count", logs.size());
            d.put("invite_logs", logs);
            d.put("app_download_url", "https://download.gamebox.example/LightGame/LightGameBox.apk?invite=" + u.inviteCode);
            d.put("invite_code", u.inviteCode);
            return State.ok(d);
        });
        user(s, "share/receive", (u, b, call) -> {
            Extra e = t.extra(u);
            int type = num(b, "type");
            if (type == 2) {
                int id = num(b, "id");
                boolean own = false;
                for (Object r : recordsOf(t, u.id, null)) if ((int) ((Map<?, ?>) r).get("id") == id) own = true;
                if (!own) return State.fail(1, "记录不存在");
                if (!e.sharedRecords.add(id)) return State.fail(1, "已领取过分享奖励");
            } else {
                String today = LocalDate.now().toString();
                if (today.equals(e.commonShareDay)) return State.fail(1, "今日已领取分享奖励");
                e.commonShareDay = today;
            }
            coins(t, u, SHARE_REWARD_COINS, "分享奖励", "分享邀请海报");
            return State.ok(Map.of());
        });
        user(s, "team/create", (u, b, call) -> {
            Extra e = t.extra(u);
            if (e.teamName != null) return State.fail(1, "已创建战队");
            e.teamName = u.nickname + "的战队";
            u.hasFightTeam = true;
            return State.ok(Map.of());
        });
        user(s, "team/info", (u, b, call) -> {
            Extra e = t.extra(u);
            if (e.teamName == null) return State.fail(1, "还没有战队");
            List<Object> list = new ArrayList<>();
            for (State.User o : invitees(st, t, u)) list.add(Map.of("nickname", o.nickname, "avatar_url", o.avatarUrl, "amount", t.extra(o).withdrawnFen / 10));
            return State.ok(Map.of("team_name", e.teamName, "total_amount", teamTotal(st, t, u), "contribution_list", list));
        });
        user(s, "team/rank", (u, b, call) -> {
            List<State.User> owners = new ArrayList<>();
            for (State.User o : st.users.values()) if (t.extra(o).teamName != null) owners.add(o);
            owners.sort((a, c) -> teamTotal(st, t, c) - teamTotal(st, t, a));
            List<Object> out = new ArrayList<>();
            for (int i = 0; i < owners.size(); i++) {
                out.add(Map.of("rank", i + 1, "team_name", t.extra(owners.get(i)).teamName, "total_amount", teamTotal(st, t, owners.get(i))));
            }
            return State.ok(out);
        });
        user(s, "team/updateName", (u, b, call) -> {
            Extra e = t.extra(u);
            String name = str(b, "teamName").trim();
            if (e.teamName == null) return State.fail(1, "还没有战队");
            if (name.isEmpty() || name.length() > 12) return State.fail(1, "战队名称须为1到12个字");
            e.teamName = name;
            return State.ok(Map.of());
        });
    }

    private static List<State.User> invitees(State st, Tabs t, State.User u) {
        List<State.User> out = new ArrayList<>();
        for (State.User o : st.users.values()) if (t.extra(o).inviterId == u.id) out.add(o);
        return out;
    }

    private static int teamTotal(State st, Tabs t, State.User owner) {
        int sum = 0;
        for (State.User o : invitees(st, t, owner)) sum += t.extra(o).withdrawnFen / 10;
        return sum;
    }

    // ---------------------------------------------------------------- red envelopes

    private static void registerRedEnvelope(StubServer s, State st, Tabs t) {
        user(s, "redEnvelope/list", (u, b, call) -> {
            if (t.envelopes.isEmpty()) {
                State.User host = st.login("tabs-hall-host");
                host.nickname = "红包小助手";
                host.coins += 1000;
                publish(t, host, 1000, 5, List.of(3));
            }
            String action = str(b, "action");
            int id = num(b, "id");
            List<Object> list = new ArrayList<>();
            List<Envelope> all = t.envelopes;
            if ("next".equals(action)) {
                for (Envelope e : all) if (e.id > id) list.add(detail(st, t, e, u, false));
            } else {
                int end = all.size();
                if ("prev".equals(action)) {
                    end = 0;
                    while (end < all.size() && all.get(end).id < id) end++;
                }
                for (int i = Math.max(0, end - 20); i < end; i++) list.add(detail(st, t, all.get(i), u, false));
            }
            Extra e = t.extra(u);
            return State.ok(Map.of("user_coin", u.coins, "refresh_duration", 10, "send_count_limit", e.sendLeft,
                "fetch_count_limit", e.fetchLeft, "list", list));
        });
        user(s, "redEnvelope/detail/*", (u, b, call) -> {
            Envelope e = envelope(t, lastInt(call.path));
            return e == null ? State.fail(1, "红包不存在") : State.ok(detail(st, t, e, u, true));
        });
        user(s, "redEnvelope/sendCondition", (u, b, call) -> State.ok(Map.of("user_coin", u.coins, "min_amount", 100,
            "max_amount", 100000, "min_count", 1, "max_count", 10, "max_thunders", 3)));
        user(s, "redEnvelope/send", (u, b, call) -> {
            int amount = num(b, "amount");
            int count = num(b, "count");
            List<Integer> thunders = new ArrayList<>();
            if (b.has("thunders")) for (JsonElement el : b.getAsJsonArray("thunders")) thunders.add(el.getAsInt());
            if (amount < 100 || amount > 100000) return State.fail(1, "红包金额须在100到100000金币之间");
            if (count < 1 || count > 10 || count > amount) return State.fail(1, "红包个数须在1到10之间");
            if (thunders.isEmpty() || thunders.size() > 3 || new HashSet<>(thunders).size() != thunders.size()) return State.fail(1, "请选择1到3个雷号");
            for (int n : thunders) if (n < 1 || n > 10) return State.fail(1, "雷号须在1到10之间");
            Extra x = t.extra(u);
            if (x.sendLeft <= 0) return State.fail(1, "今日发红包次数已用完");
            if (u.coins < amount) return State.fail(COIN_INADEQUATE, "金币不足");
            x.sendLeft--;
            publish(t, u, amount, count, thunders);
            return State.ok(Map.of());
        });
        user(s, "redEnvelope/open/*", (u, b, call) -> {
            Envelope e = envelope(t, lastInt(call.path));
            if (e == null) return State.fail(1, "红包不存在");
            Extra x = t.extra(u);
            int state;
            String message = "";
            int require = require(e);
            if (e.fetchers.contains(u.id) || e.senderId == u.id) {
                state = 1;
            } else if (expired(e) || e.packs.isEmpty()) {
                state = 2;
            } else if (u.coins < require) {
                state = 3;
                message = "金币不足" + require + "，无法抢红包";
            } else if (x.fetchLeft <= 0) {
                state = 4;
                message = "今日抢红包次数已用完";
            } else {
                state = 0;
                x.fetchLeft--;
                int got = e.packs.remove(e.packs.size() - 1);
                int guess = num(b, "input_number");
                boolean hit = e.thunders.contains(guess);
                e.fetchers.add(u.id);
                coins(t, u, got, "抢红包", "抢到" + e.id + "号红包");
                if (hit) {
                    // a thunder costs the grabber the pay rate of the envelope, paid to the sender
                    State.User sender = st.users.get(e.senderId);
                    coins(t, u, -require, "踩雷", "踩中" + e.id + "号红包的雷");
                    if (sender != null) coins(t, sender, require, "红包踩雷", u.nickname + "踩中了你的雷");
                }
                Map<String, Object> log = new LinkedHashMap<>();
                log.put("user_avatar", u.avatarUrl);
                log.put("user_nickname", u.nickname);
                log.put("fetched_at", now());
                log.put("rand_coin_amount", got);
                log.put("hit_trap", hit);
                e.logs.add(log);
            }
            return State.ok(Map.of("state", state, "message", message, "detail_info", detail(st, t, e, u, false)));
        });
    }

    private static void publish(Tabs t, State.User u, int amount, int count, List<Integer> thunders) {
        Envelope e = new Envelope();
        e.id = t.nextEnvelopeId++;
        e.senderId = u.id;
        e.amount = amount;
        e.count = count;
        e.thunders = new ArrayList<>(thunders);
        e.createdAt = LocalDateTime.now();
        // random split, at least one coin a pack
        int left = amount - count;
        for (int i = 0; i < count - 1; i++) {
            int share = left == 0 ? 0 : t.random.nextInt(left / (count - i) * 2 + 1);
            share = Math.min(share, left);
            e.packs.add(1 + share);
            left -= share;
        }
        e.packs.add(1 + left);
        t.envelopes.add(e);
        coins(t, u, -amount, "发红包", "发出" + e.id + "号红包");
    }

    /** The pay rate, a multiple of the envelope (the app shows it as "%s倍"). */
    static final BigDecimal PAY_RATE = new BigDecimal("1.5");

    /** What a grabber must hold: the pay rate of the envelope, paid if a thunder is hit. */
    private static int require(Envelope e) {
        return new BigDecimal(e.amount).multiply(PAY_RATE).intValue();
    }

    private static boolean expired(Envelope e) {
        return e.createdAt.plusHours(24).isBefore(LocalDateTime.now());
    }

    private static Envelope envelope(Tabs t, int id) {
        for (Envelope e : t.envelopes) if (e.id == id) return e;
        return null;
    }

    private static Map<String, Object> detail(State st, Tabs t, Envelope e, State.User viewer, boolean logs) {
        State.User sender = st.users.get(e.senderId);
        Map<String, Object> d = new LinkedHashMap<>();
        d.put("id", e.id);
        d.put("is_self_pack", e.senderId == viewer.id);
        d.put("fetched", e.fetchers.contains(viewer.id));
        d.put("expired", expired(e));
        d.put("remain_pack_count", e.packs.size());
        d.put("user_avatar", sender == null ? "" : sender.avatarUrl);
        d.put("user_nickname", sender == null ? "" : sender.nickname);
        d.put("trap_count", e.thunders.size());
        d.put("coin_amount", e.amount);
        d.put("pack_count", e.count);
        d.put("require_coin_amount", require(e));
        d.put("pay_rate", PAY_RATE.toPlainString());
        d.put("fetch_logs", logs ? e.logs : List.of());
        return d;
    }

    // ---------------------------------------------------------------- welfare

    private static void registerWelfare(StubServer s, State st, Tabs t) {
        user(s, "welfare/scratchList", (u, b, call) -> {
            List<Object> out = new ArrayList<>();
            String[] games = {"diamond", "fruit", "lucky", "penalty"};
            for (int i = 0; i < 4; i++) {
                out.add(Map.of("card_type", i + 1, "name", CARD_NAMES[i], "required_coin_amount", PRICES.get(games[i]), "max_reward", "最高¥10"));
            }
            return State.ok(out);
        });
        user(s, "welfare/scratch/*", (u, b, call) -> {
            String[] parts = call.path.split("/");
            String game = parts[parts.length - 2];
            Integer price = PRICES.get(game);
            if (price == null) return State.fail(1, "没有这种刮刮卡");
            if (call.path.endsWith("/buy")) {
                if (u.coins < price) return State.fail(COIN_INADEQUATE, "金币不足");
                coins(t, u, -price, "刮刮卡", "购买" + game);
                t.extra(u).scratchPlays++;
                Card card = deal(t, game);
                t.cards.put(u.id + ":" + game, card);
                Map<String, Object> d = new LinkedHashMap<>(card.data);
                d.put("user_coin", u.coins);
                return State.ok(d);
            }
            Card card = t.cards.get(u.id + ":" + game);
            int index = num(b, "index");
            if (card == null) return State.fail(1, "请先购买刮刮卡");
            int[] prize = card.prizes.remove(index);
            if (prize != null) {
                if (prize[0] == 1) cash(t, u, prize[1], "刮刮卡中奖", game + "刮中" + yuan(prize[1]) + "元");
                else coins(t, u, prize[1], "刮刮卡中奖", game + "刮中" + prize[1] + "金币");
            }
            return State.ok(Map.of());
        });
        user(s, "wechatRedEnvelope/info", (u, b, call) -> {
            Extra e = t.extra(u);
            Map<String, Object> d = new LinkedHashMap<>();
            d.put("yesterday_reward_amount", WECHAT_DAILY_FEN);
            d.put("yesterday_reward_fetched", e.yesterdayFetched);
            d.put("today_reward_amount", WECHAT_DAILY_FEN);
            d.put("today_reward_fetched", e.wechatFetched);
            d.put("current_ad_count", Math.min(e.wechatAds, WECHAT_ADS_NEEDED));
            d.put("required_ad_count", WECHAT_ADS_NEEDED);
            d.put("total_rmb_amount", u.cash + e.withdrawnFen);
            d.put("rmb_amount", u.cash);
            d.put("user_avatar_url", u.avatarUrl);
            return State.ok(d);
        });
        user(s, "wechatRedEnvelope/receive", (u, b, call) -> {
            Extra e = t.extra(u);
            if (e.wechatFetched) return State.fail(1, "今日红包已领取");
            if (e.wechatAds < WECHAT_ADS_NEEDED) return State.fail(1, "看完视频后解锁");
            e.wechatFetched = true;
            cash(t, u, WECHAT_DAILY_FEN, "微信红包", "每日现金红包");
            return State.ok(Map.of());
        });
    }

    /** A new card of a game: its grid, and what each cell pays when scratched. Reward type 1 cash (fen), 2 coins. */
    private static Card deal(Tabs t, String game) {
        Random r = t.random;
        Map<String, Object> d = new LinkedHashMap<>();
        Card card = new Card(game, d);
        List<Object> items = new ArrayList<>();
        switch (game) {
            case "diamond": {
                d.put("rule_text", "刮出钻石即中奖，双钻石奖励翻倍");
                d.put("hit_multiple_value", 2);
                for (int i = 0; i < 6; i++) {
                    int[] reward = reward(r);
                    int hit = r.nextInt(10) < 2 ? (r.nextInt(4) == 0 ? 2 : 1) : 0;
                    items.add(Map.of("icon", hit, "hit_result", hit, "reward_info", rewardInfo(reward)));
                    if (hit > 0) card.prizes.put(i, new int[] {reward[0], reward[1] * (hit == 2 ? 2 : 1)});
                }
                d.put("item_list", items);
                break;
            }
            case "lucky": {
                int lucky = 1 + r.nextInt(20);
                d.put("rule_text", "刮出与幸运数字相同的号码即中奖");
                d.put("reward_number", lucky);
                d.put("hit_multiple_value", 2);
                for (int i = 0; i < 6; i++) {
                    int[] reward = reward(r);
                    int n = r.nextInt(4) == 0 ? lucky : 1 + r.nextInt(20);
                    int hit = n == lucky ? 1 : 0;
                    items.add(Map.of("number", n, "hit_result", hit, "reward_info", rewardInfo(reward)));
                    if (hit > 0) card.prizes.put(i, reward);
                }
                d.put("item_list", items);
                break;
            }
            case "fruit": {
                d.put("game1_rule_text", "刮出三个7即中奖");
                d.put("game2_rule_text", "刮出三个相同水果，赢得对应奖励");
                List<Object> icons = new ArrayList<>();
                List<int[]> fruitRewards = new ArrayList<>();
                for (String f : FRUITS) {
                    int[] reward = reward(r);
                    fruitRewards.add(reward);
                    Map<String, Object> icon = new LinkedHashMap<>(rewardInfo(reward));
                    icon.put("image_url", "https://" + HOST + "/fruit/" + f + ".png");
                    icons.add(icon);
                }
                d.put("fruit_icons", icons);
                List<Object> nums = new ArrayList<>();
                int sevens = 0;
                for (int i = 0; i < 9; i++) {
                    int n = r.nextInt(10);
                    if (n == 7) sevens++;
                    nums.add(Map.of("number", n));
                }
                int[] numReward = reward(r);
                d.put("part0_result", Map.of("icon_list", nums, "hit_result", sevens >= 3 ? 1 : 0, "reward_info", rewardInfo(numReward)));
                if (sevens >= 3) card.prizes.put(0, numReward);
                List<Object> pics = new ArrayList<>();
                int[] counts = new int[FRUITS.length];
                for (int i = 0; i < 9; i++) {
                    int f = r.nextInt(FRUITS.length);
                    counts[f]++;
                    pics.add(Map.of("image_url", "https://" + HOST + "/fruit/" + FRUITS[f] + ".png"));
                }
                int won = -1;
                for (int f = 0; f < FRUITS.length; f++) if (counts[f] >= 3 && (won < 0 || counts[f] > counts[won])) won = f;
                int[] picReward = won < 0 ? new int[] {2, 0} : fruitRewards.get(won);
                d.put("part1_result", Map.of("icon_list", pics, "hit_result", won < 0 ? 0 : 1, "reward_info", rewardInfo(picReward)));
                if (won >= 0) card.prizes.put(1, picReward);
                break;
            }
            default: {
                d.put("game1_rule_text", "竞猜比分与结果相同即中奖");
                d.put("game2_rule_text", "每一轮猜中进球数都有奖励");
                for (int i = 0; i < 5; i++) {
                    int[] reward = reward(r);
                    int guess = r.nextInt(6);
                    int result = r.nextInt(3) == 0 ? guess : r.nextInt(6);
                    int hit = guess == result ? 1 : 0;
                    items.add(Map.of("icon_list", List.of(guess, result), "hit_result", hit, "reward_info", rewardInfo(reward)));
                    if (hit > 0) card.prizes.put(i, reward);
                }
                d.put("item_list", items);
            }
        }
        return card;
    }

    private static int[] reward(Random r) {
        return r.nextInt(3) == 0 ? new int[] {1, 10 * (1 + r.nextInt(10))} : new int[] {2, 100 * (1 + r.nextInt(10))};
    }

    private static Map<String, Object> rewardInfo(int[] reward) {
        return Map.of("reward_type", reward[0], "reward_amount", reward[1]);
    }

    // ---------------------------------------------------------------- small helpers

    private static String str(JsonObject b, String key) {
        return b.has(key) && !b.get(key).isJsonNull() ? b.get(key).getAsString() : "";
    }

    private static int num(JsonObject b, String key) {
        return b.has(key) && !b.get(key).isJsonNull() ? b.get(key).getAsInt() : 0;
    }

    private static int lastInt(String path) {
        try {
            return Integer.parseInt(path.substring(path.lastIndexOf('/') + 1));
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    private static String yuan(int fen) {
        return String.format("%d.%02d", fen / 100, fen % 100);
    }

    private static String now() {
        return LocalDateTime.now().format(TIME);
    }
}
