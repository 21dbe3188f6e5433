/*
 * The app API's home screens (host api.gamebox.example, paths /api/<group>/<name>): home lists,
 * task centre, sign-in and punch, books, activities, search, scratch cards, the picture lottery and
 * the luck wheel. Coins and cash are the shared users' (State.User); what each screen adds (days
 * signed, chances, cards, chapters bought, tasks paid) is kept per user here. A user counts as
 * registered in an activity's game once they fetched its APK (the link carries their id).
 */
package stubserver;

import com.google.gson.JsonObject;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.WeakHashMap;

/**
 * Serves the home-screen routes from fixed in-memory tables of games, activities, tasks, books and
 * wheel cells, and keeps each user's progress in a Mine record looked up per user in a weak map.
 * Routes that need a user go through user(), which answers a token error when the Authorization
 * header matches no user. Otherwise user() runs the handler while holding the State's lock, so
 * handlers change the shared coins and cash and the Mine fields without locking again. register()
 * adds videoReward to the state's video rewards, so rewarded videos at the positions listed here
 * change the Mine fields the routes read: sign days, scratch and lottery chances, and punch-ins.
 * Whether a task is done is worked out from those fields each time it is asked, while paid tasks
 * are stored.
 */
public final class HomeRoutes {
    private static final String H = CoreRoutes.HOST;
    private static final String DOWNLOAD = "download.gamebox.example";

    /** Ad positions as the app's AdCodeStore numbers them. */
    static final int POS_COMMON = 1, POS_LOTTERY_ADD_BEAUTY = 4, POS_LOTTERY_TIMES = 6, POS_LUCK_WHEEL_SIGN = 8,
            POS_LOTTERY_RECEIVE = 13, POS_SCRATCH_RECEIVE = 14, POS_SCRATCH_TIME = 15, POS_SEND_RED_ENVELOPE = 16,
            POS_SIGN_AFTER = 17, POS_SIGN_AGAIN = 19, POS_SIGN = 20;
    static final int[] SIGN_REWARDS = {100, 200, 300, 400, 500, 600, 10000};
    static final int SIGN_MORE_COIN = 200, CHAPTER_COIN = 100, CHAPTER_CASH = 10, SCRATCH_CHANCES = 3,
            LOTTERY_CHANCES = 3, LOTTERY_LIMIT = 10, WHEEL_DAILY = 5, WHEEL_TOTAL = 50, PUNCH_MARGIN = 1000;

    /** What one user did on these screens. */
    static final class Mine {
        final Set<String> signDays = new HashSet<>();
        final Set<String> extraPaid = new HashSet<>();
        int keepDays;
        String lastSign = "";
        final Set<Integer> chaptersBought = new HashSet<>();
        final Set<Integer> tasksPaid = new HashSet<>();
        final Set<Integer> favorites = new HashSet<>();
        /** Games whose APK this user fetched from the file port: registered in them. */
        final Set<Integer> gamesFetched = new HashSet<>();
        int videosToday;
        int scratchChances = 1;
        final Map<Integer, Integer> scratchRecords = new HashMap<>();
        final Set<Integer> scratchRecordsDoubled = new HashSet<>();
        final Set<Integer> scratchedCards = new HashSet<>();
        int lotteryFree = 1, lotteryLog;
        int lotteryPlace, lotteryHits;
        boolean[] lotteryOpened, lotteryHit;
        int wheelToday, wheelTotal, wheelPieces, wheelSignDays;
        String wheelSignDay = "";
        final List<Object[]> wheelRecords = new ArrayList<>();
        final Map<String, Integer> punchJoined = new LinkedHashMap<>();
        final Set<String> punchDone = new HashSet<>();
    }

    private static final Map<State.User, Mine> MINE = new WeakHashMap<>();

    private HomeRoutes() {
    }

    static synchronized Mine mine(State.User u) {
        return MINE.computeIfAbsent(u, k -> new Mine());
    }

    static String today() {
        return LocalDate.now().toString();
    }

    private static int intOf(JsonObject o, String k, int d) {
        return o.has(k) && !o.get(k).isJsonNull() ? o.get(k).getAsInt() : d;
    }

    private static int lastInt(String path) {
        return Integer.parseInt(path.substring(path.lastIndexOf('/') + 1));
    }

    /** A route that needs a known token; the handler runs under the state's lock. */
    private interface UserRoute {
        StubServer.Reply handle(StubServer.Call call, JsonObject body, State.User u, Mine m) throws Exception;
    }

    private static void user(StubServer s, State st, String path, UserRoute r) {
        s.route(H, path, call -> {
            JsonObject body = st.body(call);
            State.User u = st.userByToken(call.header("Authorization"));
            if (u == null) return State.tokenInvalid();
            synchronized (st) {
                return r.handle(call, body, u, mine(u));
            }
        });
    }

    private static Map<String, Object> map(Object... kv) {
        Map<String, Object> m = new LinkedHashMap<>();
        for (int i = 0; i < kv.length; i += 2) m.put((String) kv[i], kv[i + 1]);
        return m;
    }

    private static void pay(State.User u, int coins) {
        u.coins += coins;
        u.todayCoins += coins;
    }

    // ---------------------------------------------------------------- catalogue

    /** Games: {id, name, type 1 app 3 leisure, activity id or 0}. */
    static final Object[][] GAMES = {
        {101, "消消乐大师", 1, 501}, {102, "疯狂赛车", 1, 502}, {103, "成语接龙", 3, 503}, {104, "三国霸业", 1, 504},
        {105, "修仙传", 1, 0}, {106, "贪吃蛇大作战", 3, 0},
    };
    /** Activities: {id, game index, type 1 challenge 3 download, name, total coins}. */
    static final Object[][] ACTIVITIES = {
        {501, 0, 1, "闯关领赏", 50000}, {502, 1, 3, "下载试玩", 20000}, {503, 2, 3, "注册有礼", 10000}, {504, 3, 1, "冲级赛", 80000},
    };
    /** Task centre: {id, page 0 daily 1 novice 2 advanced, title, main, sub, reward, require, target}. */
    static final Object[][] TASKS = {
        {1, 0, "看视频领金币", 1, 1, 300, 3, 0}, {2, 0, "刮刮卡", 1, 6, 200, 1, 0}, {3, 0, "阅读小说", 1, 7, 100, 1, 0},
        {4, 1, "新人看视频", 1, 1, 1000, 1, 0}, {5, 1, "完成首次试玩", 1, 3, 2000, 1, 0},
        {6, 2, "闯关领赏", 1, 4, 5000, 1, 0}, {7, 2, "试玩消消乐大师", 3, 1, 3000, 1, 101}, {8, 2, "下载试玩", 1, 5, 3000, 1, 0},
    };
    /** Books: {id, title, author, chapters, free chapters}. */
    static final Object[][] BOOKS = {{1, "逆天邪神", "火星引力", 6, 2}, {2, "星辰变", "我吃西红柿", 5, 1}};

    static int chapterId(int book, int n) {
        return book * 100 + n;
    }

    static Object[] book(int id) {
        for (Object[] b : BOOKS) if ((int) b[0] == id) return b;
        return null;
    }

    static boolean chapterPaid(int chapterId) {
        Object[] b = book(chapterId / 100);
        return b != null && chapterId % 100 > (int) b[4];
    }

    static Map<String, Object> gameInfo(Object[] g) {
        return map("id", g[0], "name", g[1], "icon_url", "", "play_count_text", String.valueOf(1000 + (int) g[0]));
    }

    static Map<String, Object> activity(Object[] a) {
        Object[] g = GAMES[(int) a[1]];
        return map("id", a[0], "name", a[3], "description", g[1] + "玩到指定等级领奖励", "total_coin", a[4],
                "fetched_coin", 0, "money_text", "最高赚" + ((int) a[4] / 10000) + "元", "game", gameInfo(g));
    }

    static Object[] activityById(int id) {
        for (Object[] a : ACTIVITIES) if ((int) a[0] == id) return a;
        return null;
    }

    /** Whether the user is registered in the activity's game (fetched its APK). */
    static boolean registered(Mine m, int activityId) {
        Object[] a = activityById(activityId);
        return a != null && m.gamesFetched.contains((Integer) GAMES[(int) a[1]][0]);
    }

    /** Tasks of an activity: {task id, name, coins}; the first of each list is done, in the game (kinds 0, 1) once registered. */
    static List<Map<String, Object>> activityTasks(Mine m, int activityId, int kind, String... names) {
        List<Map<String, Object>> out = new ArrayList<>();
        for (int i = 0; i < names.length; i++) {
            int id = activityId * 10 + kind * 3 + i;
            int status = taskDone(m, id) ? (m.tasksPaid.contains(id) ? 2 : 1) : 0;
            out.add(map("task_info", map("id", id, "coin_amount", 1000 * (i + 1), "name", names[i], "task_sub_type", kind),
                    "task_status", map("status", status)));
        }
        return out;
    }

    /** Coins of a task (activity tasks are numbered as activityTasks makes them). */
    static int taskCoins(int id) {
        for (Object[] t : TASKS) if ((int) t[0] == id) return (int) t[5];
        return id >= 5000 ? 1000 * (id % 10 % 3 + 1) : -1;
    }

    static boolean taskDone(Mine m, int id) {
        if (id >= 5000) return id % 10 % 3 == 0 && (id % 10 >= 6 || registered(m, id / 10));
        for (Object[] t : TASKS) if ((int) t[0] == id) return progress(m, t) >= (int) t[6];
        return false;
    }

    static int progress(Mine m, Object[] t) {
        int sub = (int) t[4];
        int main = (int) t[3];
        if (main == 1 && sub == 1) return Math.min(m.videosToday, (int) t[6]);
        if (main == 1 && sub == 6) return m.scratchedCards.isEmpty() ? 0 : 1;
        if (main == 1 && sub == 7) return m.chaptersBought.isEmpty() ? 0 : 1;
        return 0;
    }

    // ---------------------------------------------------------------- video rewards

    /** Rewarded videos of these screens: pays by position; null for positions that are not ours. */
    static Integer videoReward(State.User u, int pos, String extra) {
        Mine m = mine(u);
        String day = today();
        switch (pos) {
            case POS_SIGN: {
                if (m.signDays.contains(day)) return 0;
                m.keepDays = LocalDate.parse(day).minusDays(1).toString().equals(m.lastSign) ? m.keepDays + 1 : 1;
                m.lastSign = day;
                m.signDays.add(day);
                int coins = SIGN_REWARDS[(m.keepDays - 1) % 7];
                pay(u, coins);
                return coins;
            }
            case POS_SIGN_AGAIN:
                if (!day.equals(m.wheelSignDay)) {
                    m.wheelSignDay = day;
                    m.wheelSignDays++;
                    m.wheelPieces += m.wheelSignDays;
                    m.wheelRecords.add(new Object[] {"签到领碎片", m.wheelSignDays, day});
                }
                return extraOnce(u, m, day + "/" + pos);
            case POS_SIGN_AFTER:
                return extraOnce(u, m, day + "/" + pos);
            case POS_COMMON:
                // counted for the video task; the flat video reward is core's
                m.videosToday++;
                return null;
            case POS_LOTTERY_ADD_BEAUTY:
                m.scratchChances = SCRATCH_CHANCES;
                return SCRATCH_CHANCES;
            case POS_SCRATCH_TIME:
                m.lotteryFree = LOTTERY_CHANCES;
                return LOTTERY_CHANCES;
            case POS_LOTTERY_RECEIVE: {
                if (!extra.matches("\\d+_1")) return null;
                int record = Integer.parseInt(extra.split("_")[0]);
                Integer coins = m.scratchRecords.get(record);
                if (coins == null || !m.scratchRecordsDoubled.add(record)) return 0;
                pay(u, coins);
                return coins;
            }
            case POS_SCRATCH_RECEIVE: {
                if (m.lotteryOpened == null) return null;
                for (int i = 0; i < m.lotteryOpened.length; i++) {
                    if (!m.lotteryOpened[i]) {
                        m.lotteryOpened[i] = true;
                        m.lotteryHit[i] = true;
                        break;
                    }
                }
                return 1;
            }
            case POS_SEND_RED_ENVELOPE: {
                if (m.lotteryOpened == null) return null;
                // as the receive dialog promises: the place's coins, doubled for each further hit
                int coins = m.lotteryHits == 0 ? 0 : placeCoin(m.lotteryPlace) << (m.lotteryHits - 1);
                pay(u, coins);
                m.lotteryOpened = null;
                m.lotteryHits = 0;
                return coins;
            }
            case POS_LOTTERY_TIMES: {
                // extra "punch_<main>_<sub>_<days>": one punch-in a day for a joined activity
                String key = extra.replace("punch_", "");
                if (!m.punchJoined.containsKey(key) || !inPunchWindow(Integer.parseInt(key.split("_")[0]))) return 0;
                m.punchDone.add(key + "/" + day);
                return 1;
            }
            case POS_LUCK_WHEEL_SIGN: {
                // margin back for a punch-in done today
                for (String key : m.punchJoined.keySet()) {
                    if (m.punchDone.contains(key + "/" + day) && m.extraPaid.add("margin/" + key + "/" + day)) {
                        pay(u, PUNCH_MARGIN);
                        return PUNCH_MARGIN;
                    }
                }
                return 0;
            }
            default:
                return null;
        }
    }

    private static int extraOnce(State.User u, Mine m, String key) {
        if (!m.extraPaid.add(key)) return 0;
        pay(u, SIGN_MORE_COIN);
        return SIGN_MORE_COIN;
    }

    // ---------------------------------------------------------------- routes

    public static void register(StubServer s) {
        State st = State.of(s);
        st.videoRewards.add(HomeRoutes::videoReward);
        registerLists(s, st);
        registerBooks(s, st);
        registerSign(s, st);
        registerWelfare(s, st);
    }

    private static void registerLists(StubServer s, State st) {
        s.route(H, "/api/activity/list/*", call -> {
            st.request(call);
            List<Object> positions = new ArrayList<>();
            String[][] sections = {{"热门推荐", "试玩赚钱", "1"}, {"休闲小游戏", "边玩边赚", "2"}};
            for (int i = 0; i < sections.length; i++) {
                List<Object> games = new ArrayList<>();
                for (int j = i * 3; j < i * 3 + 3; j++) {
                    Object[] g = GAMES[j];
                    Map<String, Object> gm = gameInfo(g);
                    gm.put("game_type", g[2]);
                    gm.put("target_id", g[0]);
                    if (g[1].equals(JqBoxRoutes.WALL_ADS[0][1])) { // the box's offer wall carries this game
                        gm.put("game_type", 4);
                        gm.put("target_id", Integer.parseInt((String) JqBoxRoutes.WALL_ADS[0][0]));
                    }
                    gm.put("money_text", "最高赚" + (j + 2) + "元");
                    games.add(gm);
                }
                positions.add(map("title", sections[i][0], "introduce", sections[i][1], "introduce_style", Integer.parseInt(sections[i][2]), "game_list", games));
            }
            List<Object> register = new ArrayList<>();
            List<Object> server = new ArrayList<>();
            for (Object[] a : ACTIVITIES) ((int) a[2] == 1 ? server : register).add(activity(a));
            return State.ok(map("sdk_recommend_positions", positions, "register_activities", register, "server_activities", server));
        });
        s.route(H, "/api/activity/byType/*", call -> {
            st.request(call);
            int type = lastInt(call.path);
            List<Object> list = new ArrayList<>();
            for (Object[] a : ACTIVITIES) if ((int) a[2] == type) list.add(activity(a));
            return State.ok(list);
        });
        user(s, st, "/api/activity/detail/*", (call, b, u, m) -> {
            int id = lastInt(call.path);
            Object[] a = activityById(id);
            if (a == null) return State.fail(40004, "活动不存在");
            Object[] g = GAMES[(int) a[1]];
            Map<String, Object> d = new LinkedHashMap<>();
            d.put("game_info", map("name", g[1], "icon_url", "", "pkg_size", "56.3M", "download_url", s.fileBaseUrl() + DOWNLOAD + "/game/" + g[0] + ".apk?u=" + u.id,
                    "pkg_name", "com.example.game" + g[0], "introduce", g[1] + "：轻松上手，边玩边赚。"));
            d.put("activity_info", map("id", id, "name", a[3], "description", g[1] + "玩到指定等级领奖励", "top_description", "每日排行前十额外奖励",
                    "total_coin", a[4], "fetched_coin", 0, "end_time", LocalDate.now().plusDays(12).toString()));
            d.put("favorited", m.favorites.contains(id));
            d.put("left_days", 12);
            d.put("registered", registered(m, id));
            if (registered(m, id)) d.put("role_info", map("account_username", "u" + u.id, "server_name", "1服", "role_name", u.nickname, "role_level", 12, "pay_amount_total", 0,
                    "created_at", today()));
            d.put("server_list", List.of(map("id", 1, "name", "1服", "open_time", today()), map("id", 2, "name", "2服", "open_time", today())));
            d.put("level_tasks", activityTasks(m, id, 0, "角色达到10级", "角色达到30级", "角色达到50级"));
            d.put("pay_tasks", activityTasks(m, id, 1, "首次充值", "累计充值100元"));
            d.put("register_tasks", activityTasks(m, id, 0, "注册账号", "创建角色"));
            d.put("fish_tasks", activityTasks(m, id, 2, "领取红包", "分享红包"));
            d.put("top_configs", List.of(map("coin_amount", 5000, "top_number_str", "第1名"), map("coin_amount", 3000, "top_number_str", "第2-3名")));
            d.put("game_screenshots", List.of(map("url", ""), map("url", "")));
            return State.ok(d);
        });
        // the games' APKs, answered on the file port (Range, Content-Length as Aria reads them); the
        // user the link was given to counts as registered in the game from then on
        s.route(DOWNLOAD, "/game/*", call -> {
            synchronized (st) {
                State.User u = call.query.get("u") == null ? null : st.users.get(Integer.parseInt(call.query.get("u")));
                if (u != null) mine(u).gamesFetched.add(Integer.parseInt(call.path.replaceAll(".*/|\\.apk$", "")));
            }
            return new StubServer.Reply(200, "application/vnd.android.package-archive", new byte[2048]);
        });
        user(s, st, "/api/activity/syncTask/*", (call, b, u, m) -> State.ok(activityTasks(m, lastInt(call.path), 2, "领取红包", "分享红包")));
        user(s, st, "/api/activity/collection", (call, b, u, m) -> {
            m.favorites.add(intOf(b, "activityId", 0));
            return State.ok(null);
        });
        user(s, st, "/api/activity/unCollection", (call, b, u, m) -> {
            m.favorites.remove(intOf(b, "activityId", 0));
            return State.ok(null);
        });
        user(s, st, "/api/task/list", (call, b, u, m) -> {
            List<List<Object>> nodes = new ArrayList<>();
            for (int i = 0; i < 3; i++) nodes.add(new ArrayList<>());
            boolean allNovice = true;
            for (Object[] t : TASKS) {
                int id = (int) t[0];
                int status = m.tasksPaid.contains(id) ? 2 : taskDone(m, id) ? 1 : 0;
                if ((int) t[1] == 1 && status != 2) allNovice = false;
                nodes.get((int) t[1]).add(map("task_info", map("id", id, "title", t[2], "main_task_type", t[3], "sub_task_type", t[4],
                        "reward_coin_amount", t[5], "activity_info", map("target_id", t[7])),
                        "status_info", map("status", status, "current_progress", progress(m, t), "require_progress", t[6])));
            }
            return State.ok(map("fetched_all_novice_task", allNovice, "has_withdraw_log", false, "task_nodes", nodes));
        });
        user(s, st, "/api/task/receive/*", (call, b, u, m) -> {
            int id = lastInt(call.path);
            int coins = taskCoins(id);
            if (coins < 0) return State.fail(40004, "任务不存在");
            if (m.tasksPaid.contains(id)) return State.fail(50001, "奖励已领取");
            if (!taskDone(m, id)) return State.fail(50002, "任务未完成");
            m.tasksPaid.add(id);
            pay(u, coins);
            return State.ok(null);
        });
        s.route(H, "/api/search/hotGame", call -> {
            st.request(call);
            List<Object> list = new ArrayList<>();
            for (Object[] g : GAMES) {
                Map<String, Object> gm = gameInfo(g);
                gm.put("current_activity", (int) g[3] == 0 ? null : map("id", g[3], "name", activityById((int) g[3])[3]));
                list.add(gm);
            }
            return State.ok(list);
        });
        s.route(H, "/api/search/result", call -> {
            JsonObject b = st.body(call);
            String kw = b.has("keyWord") ? b.get("keyWord").getAsString() : "";
            int lastId = intOf(b, "lastId", 0);
            List<Object> page = new ArrayList<>();
            for (Object[] g : GAMES) {
                if ((int) g[0] <= lastId || !((String) g[1]).contains(kw) || page.size() == 3) continue;
                Object[] a = activityById((int) g[3]);
                page.add(map("info", map("id", g[0], "icon_url", "", "name", g[1]), "activity", a == null ? null : activity(a)));
            }
            return State.ok(page);
        });
    }

    private static void registerBooks(StubServer s, State st) {
        user(s, st, "/api/book/list", (call, b, u, m) -> {
            List<Object> list = new ArrayList<>();
            for (Object[] bk : BOOKS) list.add(map("book_id", bk[0], "title", bk[1], "author", bk[2], "introduce", bk[1] + "：精彩连载中", "cover_image_url", ""));
            return State.ok(list);
        });
        user(s, st, "/api/book/info/*", (call, b, u, m) -> {
            Object[] bk = book(lastInt(call.path));
            if (bk == null) return State.fail(40004, "书籍不存在");
            List<Object> chapters = new ArrayList<>();
            for (int n = 1; n <= (int) bk[3]; n++) {
                int id = chapterId((int) bk[0], n);
                chapters.add(map("id", id, "title", "第" + n + "章", "chapter_type", chapterPaid(id) ? 2 : 1, "purchased", m.chaptersBought.contains(id)));
            }
            List<Object> rules = List.of(
                    map("id", 1, "book_id", bk[0], "chapter_count", 2, "coin_amount", 2 * CHAPTER_COIN * 9 / 10, "coin_amount_percent", "9",
                            "rmb_amount", 2 * CHAPTER_CASH * 9 / 10, "rmb_amount_percent", "9"),
                    map("id", 2, "book_id", bk[0], "chapter_count", 10, "coin_amount", 10 * CHAPTER_COIN * 8 / 10, "coin_amount_percent", "8",
                            "rmb_amount", 10 * CHAPTER_CASH * 8 / 10, "rmb_amount_percent", "8"));
            return State.ok(map("id", bk[0], "title", bk[1], "author", bk[2], "book_category", "玄幻", "book_status", "连载", "book_star", 8.6,
                    "introduce", bk[1] + "：精彩连载中", "cover_image_url", "", "chapter_list", chapters, "fee_rule_list", rules,
                    "user_rmb_amount", u.cash, "user_coin_amount", u.coins, "chapter_coin_amount", CHAPTER_COIN, "chapter_rmb_amount", CHAPTER_CASH,
                    "out_range_discount", 70));
        });
        user(s, st, "/api/book/chapter/*", (call, b, u, m) -> {
            int id = lastInt(call.path);
            if (book(id / 100) == null) return State.fail(40004, "章节不存在");
            if (chapterPaid(id) && !m.chaptersBought.contains(id)) return State.fail(50010, "请先购买本章");
            return State.ok(map("id", id, "title", "第" + id % 100 + "章", "content", "第" + id % 100 + "章\n\n" + "夜色如墨，少年握紧手中的剑。".repeat(40)));
        });
        user(s, st, "/api/book/buyChapter", (call, b, u, m) -> {
            int id = intOf(b, "chapterId", 0);
            if (!chapterPaid(id)) return State.fail(40004, "章节无需购买");
            if (m.chaptersBought.contains(id)) return State.ok(null);
            return buy(u, m, List.of(id), intOf(b, "payType", 2), CHAPTER_COIN, CHAPTER_CASH);
        });
        user(s, st, "/api/book/buyInBulk", (call, b, u, m) -> {
            Object[] bk = book(intOf(b, "bookId", 0));
            if (bk == null) return State.fail(40004, "书籍不存在");
            // rule 1: the next 2 chapters at 90%, rule 2: the next 10 at 80% (the price of the rule as listed),
            // 0: every chapter left at 70%
            int ruleId = intOf(b, "ruleId", 0);
            int count = ruleId == 1 ? 2 : ruleId == 2 ? 10 : Integer.MAX_VALUE;
            List<Integer> ids = new ArrayList<>();
            for (int n = 1; n <= (int) bk[3] && ids.size() < count; n++) {
                int id = chapterId((int) bk[0], n);
                if (chapterPaid(id) && !m.chaptersBought.contains(id)) ids.add(id);
            }
            if (ids.isEmpty()) return State.fail(50003, "章节已全部购买");
            int percent = ruleId == 1 ? 90 : ruleId == 2 ? 80 : 70;
            int priced = ruleId == 0 ? ids.size() : count;
            return buy(u, m, ids, intOf(b, "payType", 2), CHAPTER_COIN * priced * percent / 100, CHAPTER_CASH * priced * percent / 100);
        });
    }

    /** pay_type 2 = cash (50012 when short), 1 = coins (50011 when short), as the purchase popup sends them. */
    private static StubServer.Reply buy(State.User u, Mine m, List<Integer> ids, int payType, int coins, int cash) {
        if (payType == 2) {
            if (u.cash < cash) return State.fail(50012, "余额不足");
            u.cash -= cash;
        } else {
            if (u.coins < coins) return State.fail(50011, "金币不足");
            u.coins -= coins;
        }
        m.chaptersBought.addAll(ids);
        return State.ok(null);
    }

    private static void registerSign(StubServer s, State st) {
        user(s, st, "/api/sign/record", (call, b, u, m) -> {
            String day = today();
            boolean signed = m.signDays.contains(day);
            boolean streak = signed || LocalDate.parse(day).minusDays(1).toString().equals(m.lastSign);
            int keep = streak ? m.keepDays : 0;
            List<Object> rewards = new ArrayList<>();
            for (int i = 0; i < 7; i++) rewards.add(map("fetched", i < keep % 8, "sign_days", i + 1, "reward_amount", SIGN_REWARDS[i]));
            List<Object> dates = new ArrayList<>();
            LocalDate first = LocalDate.now().withDayOfMonth(1);
            for (LocalDate d = first; d.getMonth() == first.getMonth(); d = d.plusDays(1)) dates.add(map("date", d.toString(), "signed", m.signDays.contains(d.toString())));
            return State.ok(map("keep_days", keep, "sign_more_video_coin", SIGN_MORE_COIN, "sign_coin", SIGN_REWARDS[signed ? (keep - 1) % 7 : keep % 7],
                    "coin_amount", u.coins, "signed", signed, "fetched_all_sign_config", keep >= 7, "sign_config_rewards", rewards, "date_list", dates));
        });
        user(s, st, "/api/sign/receiveReward", (call, b, u, m) -> {
            int days = intOf(b, "task_id", 0);
            if (days < 1 || days > 7 || m.keepDays < days) return State.fail(50002, "签到天数不足");
            if (!m.extraPaid.add("signReward/" + days)) return State.fail(50001, "奖励已领取");
            pay(u, SIGN_REWARDS[days - 1]);
            return State.ok(null);
        });
        user(s, st, "/api/punch/summary", (call, b, u, m) -> {
            List<Object> joined = new ArrayList<>();
            for (String key : m.punchJoined.keySet()) {
                String[] p = key.split("_");
                int main = Integer.parseInt(p[0]);
                joined.add(map("next_start_time", punchStart(main, punchDay(m, key)), "next_end_time", punchEnd(main, punchDay(m, key)), "main_activity_type", main,
                        "sub_activity_type", Integer.parseInt(p[1])));
            }
            return State.ok(map("group_list", List.of(map("main_activity_type", 1, "title", "早起打卡", "description", "每天5点到8点打卡", "banner_url", ""),
                    map("main_activity_type", 2, "title", "熬夜打卡", "description", "每天22点到24点打卡", "banner_url", "")), "joined_activities", joined));
        });
        user(s, st, "/api/punch/list/*", (call, b, u, m) -> {
            int main = lastInt(call.path);
            String name = main == 1 ? "早起" : "熬夜";
            return State.ok(List.of(
                    map("title", name + "挑战(短期)", "description", "坚持3到7天瓜分奖池", "coin_total", 100000, "user_total", 321, "main_activity_type", main,
                            "sub_activity_type", 1, "banner_url", ""),
                    map("title", name + (main == 1 ? "马拉松" : "长期挑战"), "description", "坚持30天瓜分大奖池", "coin_total", 500000, "user_total", 88,
                            "main_activity_type", main, "sub_activity_type", 2, "banner_url", "")));
        });
        user(s, st, "/api/punch/joined/*", (call, b, u, m) -> {
            int type = lastInt(call.path);
            List<Object> list = new ArrayList<>();
            for (String key : m.punchJoined.keySet()) {
                String[] p = key.split("_");
                boolean doneToday = m.punchDone.contains(key + "/" + today());
                int state = doneToday ? 2 : 1;
                if (type == state) {
                    list.add(map("name", (p[0].equals("1") ? "早起" : "熬夜") + p[2] + "天挑战", "status", doneToday ? 1 : 0,
                            "main_activity_type", Integer.parseInt(p[0]), "sub_activity_type", Integer.parseInt(p[1])));
                }
            }
            return State.ok(list);
        });
        user(s, st, "/api/punch/shortDetail/*", (call, b, u, m) -> {
            int main = lastInt(call.path);
            List<Object> acts = new ArrayList<>();
            for (int days : new int[] {3, 5, 7}) acts.add(punchActivity(m, main, 1, days));
            return State.ok(punchDetail(u, main, "activities", acts));
        });
        user(s, st, "/api/punch/longDetail/*", (call, b, u, m) -> {
            int main = lastInt(call.path);
            return State.ok(punchDetail(u, main, "activitiy", punchActivity(m, main, 2, 30)));
        });
        user(s, st, "/api/punch/apply", (call, b, u, m) -> {
            String key = intOf(b, "mainType", 1) + "_" + intOf(b, "subType", 1) + "_" + intOf(b, "totalDays", 3);
            if (m.punchJoined.containsKey(key)) return State.fail(50001, "已报名");
            if (u.coins < PUNCH_MARGIN) return State.fail(50012, "金币不足");
            u.coins -= PUNCH_MARGIN;
            m.punchJoined.put(key, PUNCH_MARGIN);
            return State.ok(null);
        });
        user(s, st, "/api/punch/next", (call, b, u, m) -> State.ok(punchActivity(m, intOf(b, "mainType", 1), intOf(b, "subType", 1), intOf(b, "totalDays", 3))));
    }

    /** A day's punch window, as the groups tell it: early rise 5 to 8, staying up late 22 to 24. */
    static String punchStart(int main, LocalDate day) {
        return day + (main == 1 ? " 05:00:00" : " 22:00:00");
    }

    static String punchEnd(int main, LocalDate day) {
        return day + (main == 1 ? " 08:00:00" : " 23:59:59");
    }

    /** A joined activity under way punches in today's window (until punched today); the next issue starts tomorrow. */
    static LocalDate punchDay(Mine m, String key) {
        return m.punchJoined.containsKey(key) && !m.punchDone.contains(key + "/" + today()) ? LocalDate.now() : LocalDate.now().plusDays(1);
    }

    static boolean inPunchWindow(int main) {
        String now = java.time.LocalDateTime.now().format(java.time.format.DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss"));
        return now.compareTo(punchStart(main, LocalDate.now())) >= 0 && now.compareTo(punchEnd(main, LocalDate.now())) <= 0;
    }

    static Map<String, Object> punchActivity(Mine m, int main, int sub, int days) {
        String key = main + "_" + sub + "_" + days;
        boolean joined = m.punchJoined.containsKey(key);
        // 0 under way (or not joined), 1 every day punched
        long punched = m.punchDone.stream().filter(d -> d.startsWith(key + "/")).count();
        return map("main_activity_type", main, "sub_activity_type", sub, "total_days", days, "status", joined && punched >= days ? 1 : 0,
                "next_start_time", punchStart(main, punchDay(m, key)), "next_end_time", punchEnd(main, punchDay(m, key)), "total_coin", 100000 * days, "total_users", 100 + days,
                "last_loop_complete_rate", "86%", "last_loop_avg_coin", 1200, "joined", joined, "current_keep_rate", "92%", "margin_coin", PUNCH_MARGIN,
                "name", (main == 1 ? "早起打卡 " : "熬夜打卡 ") + days + "天", "require_coin_amount", PUNCH_MARGIN, "activity_date", punchDay(m, key).toString());
    }

    static Map<String, Object> punchDetail(State.User u, int main, String key, Object value) {
        Map<String, Object> d = map("coin_amount", u.coins, "title", main == 1 ? "早起打卡" : "熬夜打卡", "description", "按时打卡瓜分奖池", "banner_url", "");
        d.put(key, value);
        d.put("top_list", List.of(map("user", map("nickname", "早起达人", "avatar_url", ""), "current_days", 28)));
        return d;
    }

    // ---------------------------------------------------------------- welfare: scratch, lottery, wheel

    static final int[] PLACE_COINS = {300, 600, 1000};

    static int placeCoin(int place) {
        return PLACE_COINS[Math.max(0, Math.min(PLACE_COINS.length - 1, place - 1))];
    }

    /** Cards of today's loop: id = day number * 10 + n, n = 1..5; card n pays n * 500 coins. */
    static int cardBase() {
        return (int) LocalDate.now().toEpochDay() * 10;
    }

    private static void registerWelfare(StubServer s, State st) {
        user(s, st, "/api/scratch/list", (call, b, u, m) -> {
            List<Object> cards = new ArrayList<>();
            for (int n = 1; n <= 5; n++) {
                int id = cardBase() + n;
                if (!m.scratchedCards.contains(id)) cards.add(map("title", "刮刮卡" + n, "id", id, "status", 0, "award_money", String.valueOf(n), "item_type", 0));
            }
            return State.ok(map("award_video_coin", 100, "available_count", m.scratchChances, "banner_config", map("target_url", ""), "user_coin", u.coins,
                    "card_list", cards, "loop_info", map("loop_end_time", LocalDate.now().plusDays(1) + " 00:00:00",
                            "time_now", java.time.LocalDateTime.now().withNano(0).toString().replace('T', ' '))));
        });
        user(s, st, "/api/scratch/detail/*", (call, b, u, m) -> {
            int id = lastInt(call.path);
            if (id / 10 != cardBase() / 10) return State.fail(40004, "刮刮卡已过期");
            return State.ok(map("id", id, "big_coin_amount", (id % 10) * 500));
        });
        user(s, st, "/api/scratch/scratch/*", (call, b, u, m) -> {
            int id = lastInt(call.path);
            if (id / 10 != cardBase() / 10) return State.fail(40004, "刮刮卡已过期");
            if (m.scratchedCards.contains(id)) return State.fail(50001, "这张卡已刮过");
            if (m.scratchChances <= 0) return State.fail(50004, "刮卡次数不足");
            m.scratchChances--;
            m.scratchedCards.add(id);
            int coins = (id % 10) * 500;
            pay(u, coins);
            int record = m.scratchRecords.size() + 1;
            m.scratchRecords.put(record, coins);
            return State.ok(map("id", record, "coin_amount", coins));
        });
        user(s, st, "/api/lottery/list", (call, b, u, m) -> {
            List<Object> places = new ArrayList<>();
            for (int i = 0; i < PLACE_COINS.length; i++) {
                places.add(map("id", i + 1, "name", "场次" + (i + 1), "base_coin", PLACE_COINS[i], "require_level", map("name", "LV" + (i + 1), "min_exp", i * 100)));
            }
            return State.ok(map("exp_amount", 150, "log_count_limit", LOTTERY_LIMIT, "log_count", m.lotteryLog, "free_count", m.lotteryFree,
                    "video_add_hit_limit", 3, "place_list", places));
        });
        s.route(H, "/api/lottery/image/*", call -> {
            st.request(call);
            int place = lastInt(call.path);
            List<String> beast = new ArrayList<>();
            List<String> beauty = new ArrayList<>();
            for (int i = 0; i < 9; i++) {
                beast.add("https://img.gamebox.example/beast/" + place + "/" + i + ".png");
                beauty.add("https://img.gamebox.example/beauty/" + place + "/" + i + ".png");
            }
            return State.ok(map("beast_images", beast, "beauty_images", beauty));
        });
        user(s, st, "/api/lottery/openSingle", (call, b, u, m) -> openCards(m, b, false));
        user(s, st, "/api/lottery/openRemain", (call, b, u, m) -> openCards(m, b, true));
        registerWheel(s, st);
    }

    /** A round costs one free chance when it starts; cards hit on every third position of the place's pattern. */
    private static StubServer.Reply openCards(Mine m, JsonObject b, boolean all) {
        boolean isNew = b.has("isNewOpen") && b.get("isNewOpen").getAsBoolean();
        int place = intOf(b, "placeId", 1);
        if (isNew || m.lotteryOpened == null) {
            if (m.lotteryFree <= 0) return State.ok(map("code", 50004, "message", "抽奖次数不足"));
            if (m.lotteryLog >= LOTTERY_LIMIT) return State.ok(map("code", 50005, "message", "今日抽奖次数已用完"));
            m.lotteryFree--;
            m.lotteryLog++;
            m.lotteryPlace = place;
            m.lotteryOpened = new boolean[9];
            m.lotteryHit = new boolean[9];
            m.lotteryHits = 0;
        }
        List<Object> olds = new ArrayList<>();
        for (int i = 0; i < 9; i++) if (m.lotteryOpened[i]) olds.add(map("pos", i, "hit", m.lotteryHit[i]));
        List<Object> news = new ArrayList<>();
        for (int i = 0; i < 9; i++) {
            boolean open = all ? !m.lotteryOpened[i] : i == intOf(b, "position", -1) && !m.lotteryOpened[i];
            if (!open) continue;
            m.lotteryOpened[i] = true;
            m.lotteryHit[i] = (i + place) % 3 == 0;
            news.add(map("pos", i, "hit", m.lotteryHit[i]));
        }
        m.lotteryHits = 0;
        for (int i = 0; i < 9; i++) if (m.lotteryHit[i]) m.lotteryHits++;
        if (all) return State.ok(map("code", 0, "message", "ok", "new_nodes", news, "old_nodes", olds));
        return State.ok(map("code", 0, "message", "ok", "new_node", news.isEmpty() ? null : news.get(0), "old_nodes", olds));
    }

    /** Wheel cells: {id, item_type (1 coin, 2 real, 3 rmb, 4 thanks, 5 card), name, amount}. */
    static final Object[][] WHEEL = {
        {1, 1, "100金币", 100}, {2, 4, "谢谢参与", 0}, {3, 2, "手机碎片", 1}, {4, 1, "500金币", 500},
        {5, 3, "0.3元", 30}, {6, 4, "谢谢参与", 0}, {7, 5, "视频会员卡", 1}, {8, 1, "1000金币", 1000},
    };

    private static void registerWheel(StubServer s, State st) {
        user(s, st, "/api/luckWheel/info", (call, b, u, m) -> {
            if (!today().equals(m.wheelSignDay) && !m.extraPaid.contains("wheelDay/" + today())) {
                m.extraPaid.add("wheelDay/" + today());
                m.wheelToday = 0;
            }
            List<Object> cells = new ArrayList<>();
            for (Object[] c : WHEEL) cells.add(map("id", c[0], "item_count", c[3], "item_info", wheelItem(c)));
            List<Object> signs = new ArrayList<>();
            for (int i = 0; i < 7; i++) signs.add(map("fetched", i < m.wheelSignDays, "item_count", i + 1, "config_name", "第" + (i + 1) + "天"));
            Map<String, Object> phone = map("id", 100, "item_type", 2, "name", "手机", "full_name", "智能手机一台", "icon_url", "", "amount", 1,
                    "item_count", m.wheelPieces, "group_count", 100);
            return State.ok(map("top_item_info", map("id", 100, "item_count", m.wheelPieces, "group_count", 100),
                    "lottery_redeem_news", List.of(map("mobile", "138****0000", "item_name", "500金币")), "box_item_list", cells,
                    "left_try_count", 0, "sign_config_list", signs, "all_signed", m.wheelSignDays >= 7, "today_signed", today().equals(m.wheelSignDay),
                    "bottom_item_list", List.of(phone), "user_lottery_count", m.wheelTotal, "lottery_limit_count", WHEEL_TOTAL,
                    "user_today_lottery_count", m.wheelToday, "daily_lottery_limit_count", WHEEL_DAILY));
        });
        user(s, st, "/api/luckWheel/draw", (call, b, u, m) -> {
            if (m.wheelTotal >= WHEEL_TOTAL || m.wheelToday >= WHEEL_DAILY) return State.fail(50004, "抽奖次数已用完");
            m.wheelTotal++;
            m.wheelToday++;
            Object[] c = WHEEL[(m.wheelTotal * 5) % WHEEL.length];
            int type = (int) c[1];
            if (type == 1) pay(u, (int) c[3]);
            if (type == 3) u.cash += (int) c[3];
            if (type == 3) u.cashByDay.merge(today(), (int) c[3], Integer::sum);
            if (type == 2) m.wheelPieces += (int) c[3];
            if (type != 4) m.wheelRecords.add(new Object[] {c[2], c[3], today()});
            return State.ok(map("id", c[0]));
        });
        user(s, st, "/api/luckWheel/exchange/*", (call, b, u, m) -> {
            if (lastInt(call.path) != 100) return State.fail(40004, "奖品不存在");
            if (m.wheelPieces < 100) return State.fail(50006, "碎片不足");
            m.wheelPieces -= 100;
            m.wheelRecords.add(new Object[] {"兑换智能手机", -100, today()});
            return State.ok(map("review_status", 1, "item_info", map("id", 100, "item_type", 2, "name", "手机", "full_name", "智能手机一台")));
        });
        user(s, st, "/api/luckWheel/itemDetail/*", (call, b, u, m) -> {
            List<Object> list = new ArrayList<>();
            for (Object[] r : m.wheelRecords) list.add(map("title", r[0], "item_count", r[1], "created_at", r[2]));
            return State.ok(list);
        });
    }

    static Map<String, Object> wheelItem(Object[] c) {
        return map("id", c[0], "item_type", c[1], "name", c[2], "full_name", c[2], "icon_url", "", "amount", c[3], "item_count", c[3], "group_count", 0);
    }
}
