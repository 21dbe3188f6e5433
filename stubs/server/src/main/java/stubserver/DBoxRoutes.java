/*
 * Stand-in for the task box's server (host api.taskbox.example, DBox's DownloadConfig.baseUrl).
 * Each call is a form POST answered with {code, message, data}; code 0 is success. It keeps the
 * media users, their taking part in each game, task progress, coins, daily welfare, award and
 * withdraw records and SMS codes, and serves each game's APK (with Range) under /apk/.
 *
 * Progress: once a user has downloaded a game's whole APK the game counts as registered; from then
 * on each detail refresh is one more round of play (+4 levels, +30 gold); a task whose condition is
 * reached pays its reward at once (an award record, coins to the user).
 *
 * Refusals come from the same state: a game is open between its first and last day (before: 2118,
 * after: 2220); a user who gives a wrong SMS code three times is frozen (initConfig says status 1,
 * every other call 2105); a user's first withdrawal of more than 1 yuan is answered once, before
 * anything is taken, with the public account to follow (2109), as its platform may also report to
 * /api/wx/follow. Daily welfare is received once a day, the noon packet 11:00-14:00 only (clock).
 */
package stubserver;

import com.google.gson.Gson;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;

public final class DBoxRoutes {

    static final String HOST = "api.taskbox.example";
    static final int APK_SIZE = 200 * 1024;
    /** coins per yuan */
    static final int RATE = 10000;

    /** The routes of the server started last (tests read SMS codes from it). */
    public static DBoxRoutes current;

    static final class Game {
        final String id, name, category, pkg;
        final int price;
        /** first and last day open, counted from today */
        final java.time.LocalDate opens, ends;
        final int[] levels;
        final int[] rewards;

        Game(String id, String name, String category, String pkg, int price, int opens, int ends, int[] levels, int[] rewards) {
            this.id = id;
            this.name = name;
            this.category = category;
            this.pkg = pkg;
            this.price = price;
            this.opens = java.time.LocalDate.now().plusDays(opens);
            this.ends = java.time.LocalDate.now().plusDays(ends);
            this.levels = levels;
            this.rewards = rewards;
        }
    }

    static final class Join {
        boolean registered;
        int grade, gold;
        final List<Integer> paid = new ArrayList<>();
        int gain;
    }

    static final class User {
        String userId, mediaId, mediaUserId, mobile = "";
        int available, total, withdrawn, wrongCodes;
        boolean followed;
        final Map<String, Join> joins = new LinkedHashMap<>();
        final List<Map<String, Object>> awards = new ArrayList<>();
        final List<Map<String, Object>> withdraws = new ArrayList<>();
        final Map<String, Integer> welfare = new LinkedHashMap<>();
        java.time.LocalDate welfareDay;
    }

    final List<Game> games = new ArrayList<>();
    final Map<String, User> users = new LinkedHashMap<>();
    /** userId/mobile -> {code, sent at} */
    public final Map<String, String[]> smsCodes = new LinkedHashMap<>();
    /** the time of day for daily welfare (tests may set it) */
    public java.time.Clock clock = java.time.Clock.systemDefaultZone();
    final Gson gson = new Gson();
    final Random random = new Random();
    int nextRecord = 1;

    DBoxRoutes() {
        games.add(new Game("101", "星际远征", "角色扮演", "com.example.starquest", 6000, -10, 30, new int[]{10, 20, 30}, new int[]{1000, 2000, 3000}));
        games.add(new Game("102", "仙侠奇缘", "角色扮演", "com.example.xianxia", 8000, -10, 60, new int[]{8, 16, 40}, new int[]{1500, 2500, 4000}));
        games.add(new Game("201", "王者棋局", "休闲益智", "com.example.chess", 3000, -10, 15, new int[]{5, 15}, new int[]{1000, 2000}));
        games.add(new Game("301", "龙城霸业", "角色扮演", "com.example.dragon", 5000, 3, 40, new int[]{10}, new int[]{1000}));
        games.add(new Game("302", "开心消消", "休闲益智", "com.example.match", 2000, -30, -1, new int[]{5}, new int[]{1000}));
    }

    public static void register(StubServer s) {
        DBoxRoutes r = new DBoxRoutes();
        current = r;
        s.route(HOST, "/api/initConfig", c -> r.answer(c, r::initConfig));
        s.route(HOST, "/api/advertTask/getLikeAdverts", c -> r.answer(c, r::likeAdverts));
        s.route(HOST, "/api/gameHall", c -> r.answer(c, r::gameHall));
        s.route(HOST, "/api/user/joinRecord", c -> r.answer(c, r::joinRecord));
        s.route(HOST, "/api/advertTask/getDetail", c -> r.answer(c, r::detail));
        s.route(HOST, "/api/user/getRwardRecord", c -> r.answer(c, p -> r.page(r.user(p).awards, p.get("recordId"))));
        s.route(HOST, "/api/dailyWelfare/index", c -> r.answer(c, r::welfare));
        s.route(HOST, "/api/dailyWelfare/receive", c -> r.answer(c, r::receive));
        s.route(HOST, "/api/user/withdraw", c -> r.answer(c, r::withdraw));
        s.route(HOST, "/api/user/getWithdrawalRecord", c -> r.answer(c, r::withdrawRecords));
        s.route(HOST, "/api/user/sendSmsCode", c -> r.answer(c, r::sendCode));
        s.route(HOST, "/api/user/bindMobile", c -> r.answer(c, r::bindMobile));
        s.route(HOST, "/api/wx/follow", c -> r.answer(c, p -> r.user(p).followed = true));
        s.route(HOST, "/apk/*", r::apk);
    }

    /** A refusal with the box's error code. */
    static final class Refused extends Exception {
        final int code;

        Refused(int code, String message) {
            super(message);
            this.code = code;
        }
    }

    interface Handler {
        Object handle(Map<String, String> p) throws Refused;
    }

    synchronized StubServer.Reply answer(StubServer.Call c, Handler h) {
        Map<String, String> p = StubServer.parseQuery(c.bodyText());
        p.put("_host", c.header("host"));
        Map<String, Object> out = new LinkedHashMap<>();
        try {
            Object data = h.handle(p);
            out.put("code", 0);
            out.put("message", "success");
            out.put("data", data);
        } catch (Refused e) {
            out.put("code", e.code);
            out.put("message", e.getMessage());
        }
        return StubServer.Reply.json(gson.toJson(out));
    }

    User user(Map<String, String> p) throws Refused {
        for (User u : users.values()) {
            if (u.wrongCodes >= 3 && u.userId.equals(p.get("userId"))) throw new Refused(2105, "账号已冻结");
            if (u.userId.equals(p.get("userId"))) return u;
        }
        throw new Refused(2101, "用户不存在");
    }

    Game game(String id) throws Refused {
        for (Game g : games) {
            if (!g.id.equals(id)) continue;
            if (java.time.LocalDate.now().isAfter(g.ends)) throw new Refused(2220, "任务已过期");
            if (java.time.LocalDate.now().isBefore(g.opens)) break;
            return g;
        }
        throw new Refused(2118, "任务未开放");
    }

    /** The games open today. */
    List<Game> open() {
        List<Game> list = new ArrayList<>();
        for (Game g : games) {
            if (!java.time.LocalDate.now().isBefore(g.opens) && !java.time.LocalDate.now().isAfter(g.ends)) list.add(g);
        }
        return list;
    }

    Object initConfig(Map<String, String> p) throws Refused {
        String key = p.get("mediaId") + "/" + p.get("mediaUserId");
        if (p.get("mediaUserId") == null || p.get("mediaUserId").isEmpty()) throw new Refused(2001, "缺少用户ID");
        User u = users.get(key);
        if (u == null) {
            u = new User();
            u.userId = String.valueOf(880000 + users.size() + 1);
            u.mediaId = p.get("mediaId");
            u.mediaUserId = p.get("mediaUserId");
            users.put(key, u);
        }
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("userId", u.userId);
        m.put("userName", "用户" + u.mediaUserId);
        m.put("availableCoin", String.valueOf(u.available));
        m.put("totalCoin", String.valueOf(u.total));
        m.put("withdrawnCoin", String.valueOf(u.withdrawn));
        m.put("unit", "金币");
        m.put("rateExchange", String.valueOf(RATE));
        m.put("withdrawTypeOption", "0.3,1,5");
        m.put("mobile", u.mobile);
        m.put("customerQQ", "10001");
        m.put("pubAccount", "任务盒子");
        m.put("isMSys", 1);
        m.put("status", u.wrongCodes >= 3 ? 1 : 0);
        return m;
    }

    Map<String, Object> gameData(User u, Game g) {
        Join j = u.joins.get(g.id);
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("advertId", g.id);
        m.put("advertName", g.name);
        m.put("advertIntro", g.category + "，完成等级任务领奖励");
        m.put("advertTotalPrice", String.valueOf(g.price));
        m.put("avgPrice", String.valueOf(g.price / 3));
        m.put("joinNum", String.valueOf(users.values().stream().filter(o -> o.joins.containsKey(g.id)).count()));
        m.put("btnText", j == null ? "去赚钱" : "继续");
        m.put("isReceive", j == null ? "0" : "1");
        m.put("totalGain", String.valueOf(j == null ? 0 : j.gain));
        m.put("icon", "");
        return m;
    }

    Object likeAdverts(Map<String, String> p) throws Refused {
        User u = user(p);
        List<Object> list = new ArrayList<>();
        for (Game g : open()) {
            if (!u.joins.containsKey(g.id)) list.add(gameData(u, g));
        }
        return list;
    }

    Object gameHall(Map<String, String> p) throws Refused {
        User u = user(p);
        Map<String, List<Object>> byCategory = new LinkedHashMap<>();
        List<Object> all = new ArrayList<>();
        for (Game g : open()) {
            byCategory.computeIfAbsent(g.category, k -> new ArrayList<>()).add(gameData(u, g));
            all.add(gameData(u, g));
        }
        List<Object> categories = new ArrayList<>();
        categories.add(category("0", "全部", all));
        int i = 1;
        for (Map.Entry<String, List<Object>> e : byCategory.entrySet()) {
            categories.add(category(String.valueOf(i++), e.getKey(), e.getValue()));
        }
        List<Object> ads = new ArrayList<>();
        ads.add(ad("推荐游戏", "app_page", open().get(0).id, ""));
        ads.add(ad("每日福利", "daily_welfare", "", ""));
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("adSpaces", ads);
        m.put("categoryList", categories);
        return m;
    }

    static Map<String, Object> category(String id, String name, List<Object> list) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("categoryId", id);
        m.put("categoryName", name);
        m.put("advertList", list);
        return m;
    }

    static Map<String, Object> ad(String name, String type, String advertId, String url) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("adSpaceName", name);
        m.put("adSpaceType", type);
        m.put("advertId", advertId);
        m.put("img", "");
        m.put("jumpUrl", url);
        return m;
    }

    Object joinRecord(Map<String, String> p) throws Refused {
        User u = user(p);
        List<Object> all = new ArrayList<>();
        List<Object> playing = new ArrayList<>();
        for (Game g : games) {
            Join j = u.joins.get(g.id);
            if (j == null) continue;
            all.add(gameData(u, g));
            if (j.registered) playing.add(gameData(u, g));
        }
        List<Object> out = new ArrayList<>();
        Map<String, Object> a = new LinkedHashMap<>();
        a.put("categoryId", "0");
        a.put("categoryName", "全部");
        a.put("joinRecordVoList", all);
        out.add(a);
        Map<String, Object> b = new LinkedHashMap<>();
        b.put("categoryId", "1");
        b.put("categoryName", "进行中");
        b.put("joinRecordVoList", playing);
        out.add(b);
        return out;
    }

    Object detail(Map<String, String> p) throws Refused {
        User u = user(p);
        Game g = game(p.get("advertId"));
        Join j = u.joins.get(g.id);
        if (j == null) {
            j = new Join();
            u.joins.put(g.id, j);
        } else if (j.registered) {
            // one more round of play since the last look
            j.grade += 4;
            j.gold += 30;
            for (int i = 0; i < g.levels.length; i++) {
                if (j.grade >= g.levels[i] && !j.paid.contains(i)) {
                    j.paid.add(i);
                    pay(u, g, "达到" + g.levels[i] + "级", g.rewards[i]);
                    j.gain += g.rewards[i];
                }
            }
        }
        int left = g.price - j.gain;
        List<Object> tasks = new ArrayList<>();
        for (int i = 0; i < g.levels.length; i++) {
            Map<String, Object> t = new LinkedHashMap<>();
            t.put("itemId", g.id + "-" + i);
            t.put("title", "等级达到" + g.levels[i] + "级");
            t.put("desc", "奖励" + g.rewards[i] + "金币");
            t.put("condition", String.valueOf(g.levels[i]));
            t.put("amount", String.valueOf(g.rewards[i]));
            t.put("status", j.paid.contains(i) ? "2" : "3");
            tasks.add(t);
        }
        Map<String, Object> gradeCat = new LinkedHashMap<>();
        gradeCat.put("categoryName", "等级任务");
        gradeCat.put("categoryFlag", "task_type");
        gradeCat.put("taskType", "grade");
        gradeCat.put("desc", "等级以游戏内显示为准");
        gradeCat.put("taskContent", tasks);
        // the players of this game by gold won
        List<User> players = new ArrayList<>();
        for (User o : users.values()) {
            if (o.joins.containsKey(g.id)) players.add(o);
        }
        players.sort((a, b) -> b.joins.get(g.id).gold - a.joins.get(g.id).gold);
        List<Object> rankItems = new ArrayList<>();
        for (User o : players) {
            Map<String, Object> rankItem = new LinkedHashMap<>();
            rankItem.put("rank", String.valueOf(rankItems.size() + 1));
            rankItem.put("userName", "用户" + o.mediaUserId);
            rankItem.put("amount", String.valueOf(o.joins.get(g.id).gold));
            rankItems.add(rankItem);
        }
        Map<String, Object> rankGroup = new LinkedHashMap<>();
        rankGroup.put("title", "金币榜");
        rankGroup.put("rankItems", rankItems);
        Map<String, Object> rankCat = new LinkedHashMap<>();
        rankCat.put("categoryName", "排行榜");
        rankCat.put("categoryFlag", "ranking_type");
        rankCat.put("desc", "");
        rankCat.put("taskContent", List.of(rankGroup));

        Map<String, Object> m = new LinkedHashMap<>();
        m.put("advertId", g.id);
        m.put("advertName", g.name);
        m.put("advertIntro", g.category);
        m.put("advertTotalPrice", String.valueOf(left));
        m.put("appPkgName", g.pkg);
        m.put("downloadUrl", "http://" + p.get("_host") + "/" + HOST + "/apk/" + g.id + ".apk?u=" + u.userId);
        m.put("icon", "");
        m.put("surplusDays", String.valueOf(java.time.temporal.ChronoUnit.DAYS.between(java.time.LocalDate.now(), g.ends)));
        m.put("showType", 0);
        m.put("activation", j.registered ? 0 : 1);
        m.put("isRegister", "0");
        m.put("gameId", j.registered ? "G" + u.userId : "");
        m.put("gameName", j.registered ? "勇士" + u.userId : "");
        m.put("gameArea", j.registered ? "一区" : "");
        m.put("grade", String.valueOf(j.grade));
        m.put("totalRecharge", "0");
        m.put("winGoldTotal", String.valueOf(j.gold));
        m.put("winCouponTotal", "0");
        m.put("taskCategoryVos", List.of(gradeCat, rankCat));
        return m;
    }

    void pay(User u, Game g, String desc, int amount) {
        u.available += amount;
        u.total += amount;
        Map<String, Object> a = new LinkedHashMap<>();
        a.put("recordId", String.valueOf(nextRecord++));
        a.put("title", g == null ? "每日福利" : g.name);
        a.put("desc", desc);
        a.put("amount", String.valueOf(amount));
        a.put("icon", "");
        a.put("finishTime", new java.text.SimpleDateFormat("yyyy-MM-dd HH:mm").format(new java.util.Date()));
        a.put("status", 1);
        u.awards.add(0, a);
    }

    /** Ten records after the one with recordId (from the newest when empty). */
    Object page(List<Map<String, Object>> records, String recordId) {
        int from = 0;
        if (recordId != null && !recordId.isEmpty()) {
            for (int i = 0; i < records.size(); i++) {
                if (recordId.equals(records.get(i).get("recordId"))) from = i + 1;
            }
        }
        int to = Math.min(records.size(), from + 10);
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("list", new ArrayList<>(records.subList(from, to)));
        m.put("hasMore", to < records.size());
        return m;
    }

    /** activityId -> {name, desc, condition, reward, kind}; red packets are open to all, tasks need a registered game. */
    static final String[][] WELFARE = {
            {"r1", "签到红包", "每日签到领取", "每天一次", "100", "red"},
            {"r2", "午间红包", "11:00-14:00可领", "限时开放", "200", "red"},
            {"t1", "试玩一款游戏", "注册任意一款试玩游戏", "完成注册", "300", "task"},
    };

    int welfareStatus(User u, String[] w) {
        java.time.LocalDateTime now = java.time.LocalDateTime.now(clock);
        if (!now.toLocalDate().equals(u.welfareDay)) {
            u.welfare.clear();
            u.welfareDay = now.toLocalDate();
        }
        if (u.welfare.containsKey(w[0])) return 2;
        if ("r2".equals(w[0]) && now.getHour() < 11) return 5;
        if ("r2".equals(w[0]) && now.getHour() >= 14) return 4;
        if ("task".equals(w[5])) {
            for (Join j : u.joins.values()) {
                if (j.registered) return 1;
            }
            return 3;
        }
        return 1;
    }

    Object welfare(Map<String, String> p) throws Refused {
        User u = user(p);
        List<Object> red = new ArrayList<>();
        List<Object> task = new ArrayList<>();
        for (String[] w : WELFARE) {
            int status = welfareStatus(u, w);
            Map<String, Object> m = new LinkedHashMap<>();
            m.put("activityId", w[0]);
            m.put("activityName", w[1]);
            m.put("activityDesc", w[2]);
            m.put("activityCondition", w[3]);
            m.put("amount", w[4]);
            m.put("activityIcon", "");
            m.put("speed", status == 3 ? "0" : "100");
            m.put("status", status);
            ("red".equals(w[5]) ? red : task).add(m);
        }
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("red_activity", red);
        m.put("task_activity", task);
        return m;
    }

    Object receive(Map<String, String> p) throws Refused {
        User u = user(p);
        for (String[] w : WELFARE) {
            if (!w[0].equals(p.get("activityId"))) continue;
            if (welfareStatus(u, w) != 1) throw new Refused(2201, "不可领取");
            int amount = Integer.parseInt(w[4]);
            u.welfare.put(w[0], amount);
            pay(u, null, w[1], amount);
            return Map.of("rewardAmount", String.valueOf(amount));
        }
        throw new Refused(2202, "活动不存在");
    }

    Object withdraw(Map<String, String> p) throws Refused {
        User u = user(p);
        if (u.mobile.isEmpty()) throw new Refused(2108, "未绑定手机");
        if (Double.parseDouble(p.get("amount")) > 1 && !u.followed) {
            u.followed = true;
            throw new Refused(2109, "请先关注公众号");
        }
        int coins = (int) Math.round(Double.parseDouble(p.get("amount")) * RATE);
        for (Map<String, Object> w : u.withdraws) {
            if (Integer.valueOf(1).equals(w.get("status"))) throw new Refused(2114, "已有提现待审核");
        }
        if (coins > u.available) throw new Refused(2111, "余额不足");
        String today = new java.text.SimpleDateFormat("yyyy-MM-dd").format(new java.util.Date());
        long todayCount = u.withdraws.stream().filter(w -> String.valueOf(w.get("withdrawTime")).startsWith(today)).count();
        if (todayCount >= 3) throw new Refused(2116, "今日提现次数已达上限");
        u.available -= coins;
        u.withdrawn += coins;
        Map<String, Object> w = new LinkedHashMap<>();
        w.put("recordId", String.valueOf(nextRecord++));
        w.put("title", "提现" + p.get("amount") + "元");
        w.put("coinAmount", "-" + coins);
        w.put("withdrawTime", new java.text.SimpleDateFormat("yyyy-MM-dd HH:mm").format(new java.util.Date()));
        w.put("status", 1);
        u.withdraws.add(0, w);
        return null;
    }

    Object withdrawRecords(Map<String, String> p) throws Refused {
        User u = user(p);
        Object page = page(u.withdraws, p.get("recordId"));
        // the review is done by the time the user looks at the records: pending ones are paid
        for (Map<String, Object> w : u.withdraws) {
            if (Integer.valueOf(1).equals(w.get("status"))) w.put("status", 4);
        }
        return page;
    }

    Object sendCode(Map<String, String> p) throws Refused {
        User u = user(p);
        String mobile = p.get("mobile");
        for (User o : users.values()) {
            if (o != u && mobile.equals(o.mobile)) throw new Refused(2106, "手机号已被占用");
        }
        String code = String.format("%06d", random.nextInt(1000000));
        smsCodes.put(u.userId + "/" + mobile, new String[]{code, String.valueOf(System.currentTimeMillis())});
        System.out.println("stub server: SMS code for " + mobile + ": " + code);
        return null;
    }

    Object bindMobile(Map<String, String> p) throws Refused {
        User u = user(p);
        String mobile = p.get("mobile");
        String[] sent = smsCodes.get(u.userId + "/" + mobile);
        if (sent == null || System.currentTimeMillis() - Long.parseLong(sent[1]) > 5 * 60 * 1000) throw new Refused(2004, "验证码已过期");
        if (!sent[0].equals(p.get("code"))) {
            u.wrongCodes++;
            throw new Refused(2005, "验证码错误");
        }
        u.wrongCodes = 0;
        for (User o : users.values()) {
            if (o != u && mobile.equals(o.mobile)) throw new Refused(2106, "手机号已被占用");
        }
        smsCodes.remove(u.userId + "/" + mobile);
        u.mobile = mobile;
        return null;
    }

    /** The APK bytes (the same for a game every time), from the Range start when one is asked for. */
    synchronized StubServer.Reply apk(StubServer.Call c) throws Refused {
        String name = c.path.substring(c.path.lastIndexOf('/') + 1);
        Game g = game(name.replace(".apk", ""));
        byte[] all = new byte[APK_SIZE];
        new Random(g.id.hashCode()).nextBytes(all);
        all[0] = 'P';
        all[1] = 'K';
        long start = 0;
        String range = c.header("range");
        if (range != null && range.startsWith("bytes=")) {
            start = Long.parseLong(range.substring(6, range.indexOf('-')));
        }
        if (start >= all.length) {
            return new StubServer.Reply(416, "text/plain", "range".getBytes(StandardCharsets.UTF_8));
        }
        byte[] part = java.util.Arrays.copyOfRange(all, (int) start, all.length);
        StubServer.Reply reply = new StubServer.Reply(start > 0 ? 206 : 200, "application/vnd.android.package-archive", part);
        if (start > 0) reply.headers.put("Content-Range", "bytes " + start + "-" + (all.length - 1) + "/" + all.length);
        // the whole file has now been handed out: the user may register in the game
        String userId = c.query.get("u");
        for (User u : users.values()) {
            if (u.userId.equals(userId) && u.joins.containsKey(g.id)) u.joins.get(g.id).registered = true;
        }
        return reply;
    }
}
