/*
 * The app API's start-up, account and ad calls (host api.gamebox.example, paths /api/<group>/<name>).
 * Token in the Authorization header; bodies encrypted as the app's ParamsUtils sends them.
 */
package stubserver;

import com.google.gson.JsonObject;
import java.math.BigDecimal;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Base64;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public final class CoreRoutes {
    public static final String HOST = "api.gamebox.example";
    public static final String APP_PACKAGE = "com.belvenor.lightgame";
    /** Task videos a user may play a day. */
    static final int PLAY_LIMIT = 10;

    private CoreRoutes() {
    }

    public static void register(StubServer s) {
        State st = State.of(s);
        // the game box's award games (game_type 1), with all their tasks' bonus in the box's unit
        for (Object[] a : JqBoxRoutes.AWARDS) {
            String bonus = BigDecimal.valueOf((int) a[3] * 3L, 2).stripTrailingZeros().toPlainString();
            st.recommendGames.add(new Object[] {a[1], 1, a[0], "最高赚" + bonus + "金币"});
        }

        s.route(HOST, "/api/common/init", call -> {
            st.request(call);
            String sessionId = st.randomText(16);
            State.Session session = st.newSession(sessionId);
            Base64.Encoder b64 = Base64.getEncoder();
            // padded as AppState.parseEncodedParam trims: 3+5, 4+7, 9+2 characters
            String key = st.randomText(3) + b64.encodeToString(session.key) + st.randomText(5) + ":"
                + st.randomText(4) + sessionId + st.randomText(7) + ":"
                + st.randomText(9) + b64.encodeToString(session.iv) + st.randomText(2);
            return State.ok(Map.of("key", key));
        });
        s.route(HOST, "/api/common/adCodeList", call -> {
            st.request(call);
            return State.ok(adCodes("common", 5));
        });
        s.route(HOST, "/api/common/videoAdCodeList", call -> {
            st.request(call);
            return State.ok(adCodes("video", 21));
        });
        s.route(HOST, "/api/common/statusInfo", call -> {
            st.request(call);
            State.User u = st.userByToken(call.header("Authorization"));
            Map<String, Object> d = new LinkedHashMap<>();
            d.put("video_coin", st.videoCoin);
            d.put("bind_mobile_coin", st.bindMobileCoin);
            d.put("today_play_limit", PLAY_LIMIT);
            d.put("today_play_count", u == null ? 0 : plays(u));
            d.put("common_share_reward_amount", 10000);
            d.put("withdraw_share_reward_amount", 10000);
            d.put("recent_play_pos", 0);
            d.put("has_fight_team", u != null && u.hasFightTeam);
            d.put("server_ad_firm_ids", List.of(1));
            d.put("channel_status", st.channelStatus);
            d.put("sdk_coin_types", List.of(1, 2));
            d.put("interactive_ad_url", "https://interaction.example/snake?from=H5");
            d.put("index_page_ad_type", 1);
            d.put("user_coin_amount", u == null ? 0 : u.coins);
            d.put("user_rmb_amount", u == null ? 0 : u.cash);
            d.put("user_today_coin_amount", u == null ? 0 : u.todayCoins);
            d.put("user_today_rmb_amount", u == null ? 0 : u.cashByDay.getOrDefault(LocalDate.now().toString(), 0));
            d.put("broadcast_list", broadcasts(st));
            return State.ok(d);
        });
        s.route(HOST, "/api/common/recommendGame", call -> {
            st.request(call);
            List<Object> items = new ArrayList<>();
            for (Object[] g : st.recommendGames) {
                Map<String, Object> info = new LinkedHashMap<>();
                info.put("name", g[0]);
                info.put("game_type", g[1]);
                info.put("target_id", g[2]);
                info.put("icon_url", "");
                info.put("money_text", g[3]);
                items.add(Map.of("game_info", info));
            }
            return State.ok(List.of(Map.of("recommend_type", 2, "item_list", items)));
        });
        s.route(HOST, "/api/common/checkUpdate", call -> {
            JsonObject b = st.body(call);
            Map<String, Object> d = new LinkedHashMap<>();
            d.put("version", st.latestVersion);
            d.put("pkg_name", b.has("pkg_name") ? APP_PACKAGE : "");
            d.put("description", "1. 新增福利玩法\n2. 修复已知问题");
            d.put("force_update", st.forceUpdate);
            d.put("download_url", "https://download.gamebox.example/LightGame/LightGameBox.apk");
            return State.ok(d);
        });
        s.route(HOST, "/api/common/videoAdVerify", call -> {
            JsonObject body = st.body(call);
            State.User u = st.userByToken(call.header("Authorization"));
            if (u == null) return State.tokenInvalid();
            synchronized (st) {
                int pos = body.has("adPos") ? body.get("adPos").getAsInt() : 0;
                String extra = body.has("extra") ? body.get("extra").getAsString() : "";
                for (State.VideoReward r : st.videoRewards) {
                    Integer paid = r.pay(u, pos, extra);
                    if (paid != null) return State.ok(Map.of("reward_amount", paid, "coin_amount", u.coins));
                }
                // the rest are task videos: PLAY_LIMIT a day
                if (plays(u) >= PLAY_LIMIT) return State.fail(1, "今日观看次数已用完");
                u.playsByDay.merge(LocalDate.now().toString(), 1, Integer::sum);
                u.coins += st.videoCoin;
                u.todayCoins += st.videoCoin;
            }
            return State.ok(Map.of("reward_amount", st.videoCoin, "coin_amount", u.coins));
        });
        // video earn: one timed round pays videoEarnCoin once; "superimposed" pays it once more; reset opens a new round
        Map<Integer, int[]> rounds = new java.util.HashMap<>(); // user id -> {received, superimposed}
        s.route(HOST, "/api/videoEarn/checkStatus", call -> {
            st.request(call);
            State.User u = st.userByToken(call.header("Authorization"));
            return u == null ? State.tokenInvalid() : State.ok(Map.of("coin", st.videoEarnCoin));
        });
        s.route(HOST, "/api/videoEarn/receive", call -> videoEarn(st, rounds, call, 0));
        s.route(HOST, "/api/videoEarn/superimposed", call -> videoEarn(st, rounds, call, 1));
        s.route(HOST, "/api/videoEarn/reset", call -> {
            st.request(call);
            State.User u = st.userByToken(call.header("Authorization"));
            if (u == null) return State.tokenInvalid();
            synchronized (st) {
                rounds.remove(u.id);
            }
            return State.ok(Map.of("coin", st.videoEarnCoin));
        });
        s.route(HOST, "/api/user/deviceLogin", call -> {
            JsonObject req = st.request(call);
            JsonObject reyun = req.getAsJsonObject("reyun");
            String device = reyun != null && reyun.has("identifier") ? reyun.get("identifier").getAsString() : "";
            if (device.isEmpty()) return State.fail(1, "设备信息缺失");
            State.User u = st.login(device);
            return State.ok(Map.of("token", u.token, "refresh_token", u.refreshToken));
        });
        s.route(HOST, "/api/user/refreshToken", call -> {
            JsonObject b = st.body(call);
            State.User u = st.userByRefreshToken(b.has("refresh_token") ? b.get("refresh_token").getAsString() : null);
            if (u == null) return State.fail(50000, "refresh token无效");
            st.issueTokens(u);
            return State.ok(Map.of("token", u.token, "refresh_token", u.refreshToken));
        });
        s.route(HOST, "/api/user/dailyLogin", call -> {
            st.request(call);
            State.User u = st.userByToken(call.header("Authorization"));
            if (u == null) return State.tokenInvalid();
            boolean first;
            synchronized (st) {
                String today = LocalDate.now().toString();
                first = u.loginDays == 0;
                if (!today.equals(u.lastLoginDay)) {
                    u.loginDays++;
                    u.lastLoginDay = today;
                }
            }
            return State.ok(Map.of("login_total_days", u.loginDays, "is_first_login", first));
        });
        s.route(HOST, "/api/user/bindWeChat", call -> {
            JsonObject b = st.body(call);
            State.User u = st.userByToken(call.header("Authorization"));
            if (u == null) return State.tokenInvalid();
            if (!b.has("code") || b.get("code").getAsString().isEmpty()) return State.fail(1, "授权失败");
            u.wechatName = "微信用户" + b.get("code").getAsString();
            return State.ok(Map.of());
        });
    }

    /** step 0 = the round's reward, 1 = the extra; each once a round, the extra only after the reward. */
    private static StubServer.Reply videoEarn(State st, Map<Integer, int[]> rounds, StubServer.Call call, int step) throws Exception {
        st.request(call);
        State.User u = st.userByToken(call.header("Authorization"));
        if (u == null) return State.tokenInvalid();
        synchronized (st) {
            int[] r = rounds.computeIfAbsent(u.id, k -> new int[2]);
            if (r[step] == 1 || (step == 1 && r[0] == 0)) return State.fail(1, "本轮奖励已领取");
            r[step] = 1;
            u.coins += st.videoEarnCoin;
            u.todayCoins += st.videoEarnCoin;
        }
        return State.ok(Map.of("coin", st.videoEarnCoin));
    }

    static Map<String, Object> userInfo(State.User u) {
        Map<String, Object> d = new LinkedHashMap<>();
        d.put("id", u.id);
        d.put("from_user_id", 0);
        d.put("invite_code", u.inviteCode);
        d.put("invite_coin", 0);
        d.put("avatar_url", u.avatarUrl);
        d.put("nickname", u.nickname);
        d.put("sex", u.sex);
        d.put("coin_amount", u.coins);
        d.put("rmb_amount", u.cash);
        d.put("total_coin_amount", u.coins);
        d.put("today_coin_amount", u.todayCoins);
        d.put("user_mobile", u.mobile);
        d.put("today_play_info", Map.of("today_play_count", plays(u), "today_play_limit", PLAY_LIMIT));
        d.put("login_total_days", u.loginDays);
        d.put("service_qq", "10000000");
        d.put("signed", false);
        d.put("channel_identifier", "Umeng");
        d.put("has_withdraw_log", false);
        if (!u.wechatName.isEmpty()) d.put("user_wechat", Map.of("nickname", u.wechatName));
        return d;
    }

    private static int plays(State.User u) {
        return u.playsByDay.getOrDefault(LocalDate.now().toString(), 0);
    }

    /** The ten newest WeChat withdrawals of whole yuan, as the home ticker shows them (yuan). */
    private static List<Object> broadcasts(State st) {
        List<Object> list = new ArrayList<>();
        synchronized (st) {
            for (Object[] w : st.withdrawals) {
                String m = (String) w[0];
                int fen = (int) w[1];
                if (fen < 100 || list.size() == 10) continue;
                list.add(Map.of("mobile", m.substring(0, 3) + "****" + m.substring(7), "amount", fen / 100));
            }
        }
        return list;
    }

    private static List<Object> adCodes(String kind, int types) {
        List<Object> list = new ArrayList<>();
        for (int t = 1; t <= types; t++) list.add(Map.of("ad_type", t, "ad_code", kind + "_ad_" + t));
        return list;
    }
}
