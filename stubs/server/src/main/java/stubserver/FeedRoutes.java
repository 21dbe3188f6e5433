/*
 * Stand-in for the video feed library's servers: the content host feed.draralio.example (feeds,
 * likes, providers and follows, albums, topics, search, related videos) and the comment host
 * comment.draralio.example (signed: list, add or reply, like, delete). State: a catalogue of long and little
 * videos by four providers, per user likes and follows, per video comments with their likes and replies, and
 * per user/channel feed positions. Every answer is computed from the request and that state.
 */
package stubserver;

import com.google.gson.Gson;

import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;
import java.util.WeakHashMap;
import java.util.concurrent.ConcurrentHashMap;

public final class FeedRoutes {
    static final String HOST = "feed.draralio.example";
    static final String COMMENT_HOST = "comment.draralio.example";
    /** The comment host's signing key (the app's access key is empty). */
    static final String ACCESS_KEY = "";
    static final int PAGE = 8;
    static final String[] CHANNELS = {"1", "2", "3"};
    private static final Map<StubServer, FeedRoutes> BY_SERVER = new WeakHashMap<>();

    static final class Provider {
        String id, name, aword;
        int fans;
    }

    static final class Video {
        String id, title, channel, cp, album, topic;
        int type, duration, order;
        int likes;
    }

    public static final class Comment {
        public String id, video, user, content, time;
        public final Set<String> likedBy = ConcurrentHashMap.newKeySet();
        public final List<Comment> replies = new java.util.concurrent.CopyOnWriteArrayList<>();
    }

    final Gson gson = new Gson();
    final Map<String, Provider> providers = new LinkedHashMap<>();
    final List<Video> videos = new ArrayList<>();
    public final Map<String, Set<String>> likes = new ConcurrentHashMap<>();
    public final Map<String, Set<String>> follows = new ConcurrentHashMap<>();
    public final Map<String, List<Comment>> comments = new ConcurrentHashMap<>();
    /** Next feed position per user/channel key. */
    final Map<String, Integer> cursors = new ConcurrentHashMap<>();
    private int commentSeq;

    FeedRoutes() {
        String[][] cps = {{"cp1", "轻游小剧场", "每天一个好故事"}, {"cp2", "萌宠日常", ""}, {"cp3", "美食探店", "吃遍大街小巷"}, {"cp4", "旅行随手拍", "在路上"}};
        for (String[] c : cps) {
            Provider p = new Provider();
            p.id = c[0];
            p.name = c[1];
            p.aword = c[2];
            p.fans = 100 * c[0].charAt(2);
            providers.put(p.id, p);
        }
        for (int i = 1; i <= 96; i++) {
            Video v = new Video();
            v.type = i % 2 == 1 ? 1 : 2;
            v.id = (v.type == 1 ? "v" : "s") + i;
            Provider p = new ArrayList<>(providers.values()).get(i / 2 % 4);
            v.cp = p.id;
            v.channel = CHANNELS[i % 3];
            v.title = p.name + (v.type == 1 ? " 第" + i + "集" : " 小视频" + i);
            v.duration = v.type == 1 ? 60 + i * 7 % 300 : 8 + i % 20;
            v.likes = i * 13 % 97;
            if (v.type == 1) {
                v.album = "album-" + p.id;
                v.order = i;
            } else {
                v.topic = "t" + v.channel;
            }
            videos.add(v);
        }
    }

    public static void register(StubServer s) {
        FeedRoutes r = new FeedRoutes();
        synchronized (BY_SERVER) {
            BY_SERVER.put(s, r);
        }
        s.route(HOST, "/api/video/feed", r::feed);
        s.route(HOST, "/api/video/like", r::like);
        s.route(HOST, "/api/video/hybrid", r::hybrid);
        s.route(HOST, "/api/cp/videos", r::cpVideos);
        s.route(HOST, "/api/cp/info", r::cpInfo);
        s.route(HOST, "/api/user/check_follow", r::checkFollow);
        s.route(HOST, "/api/user/follow", r::follow);
        s.route(HOST, "/api/video/album", r::album);
        s.route(HOST, "/api/video/ugc_feed", r::ugcFeed);
        s.route(HOST, "/api/video/search", r::search);
        s.route(HOST, "/api/video/topic", r::topic);
        s.route(HOST, "/api/video/relate", r::relate);
        s.route(HOST, "/api/video/sub_feed", r::subFeed);
        s.route(COMMENT_HOST, "/comment/list", r::commentList);
        s.route(COMMENT_HOST, "/comment/add", r::commentAdd);
        s.route(COMMENT_HOST, "/comment/like", r::commentLike);
        s.route(COMMENT_HOST, "/comment/del", r::commentDel);
    }

    public static FeedRoutes of(StubServer s) {
        synchronized (BY_SERVER) {
            return BY_SERVER.get(s);
        }
    }

    // ---- content host: {code, msg, data}

    private StubServer.Reply ok(Object data) {
        Map<String, Object> out = new LinkedHashMap<>();
        out.put("code", 0);
        out.put("msg", "ok");
        if (data != null) out.put("data", data);
        return StubServer.Reply.json(gson.toJson(out));
    }

    private StubServer.Reply fail(int code, String msg) {
        Map<String, Object> out = new LinkedHashMap<>();
        out.put("code", code);
        out.put("msg", msg);
        return StubServer.Reply.json(gson.toJson(out));
    }

    private static int num(StubServer.Call c, String key, int def) {
        try {
            return Integer.parseInt(c.query.getOrDefault(key, String.valueOf(def)));
        } catch (NumberFormatException e) {
            return def;
        }
    }

    Map<String, Object> provider(Provider p, String user) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("id", p.id);
        m.put("name", p.name);
        m.put("aword", p.aword);
        m.put("avatar", "");
        m.put("fans", p.fans);
        m.put("videos", videos.stream().filter(v -> v.cp.equals(p.id)).count());
        m.put("followd", user != null && follows.getOrDefault(user, Set.of()).contains(p.id));
        return m;
    }

    Map<String, Object> media(Video v, String user) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("video_id", v.id);
        m.put("title", v.title);
        m.put("image", "");
        m.put("url", "https://" + HOST + "/media/" + v.id + ".mp4");
        m.put("duration", v.duration);
        m.put("like_num", v.likes);
        m.put("isLike", user != null && likes.getOrDefault(user, Set.of()).contains(v.id) ? 1 : 0);
        m.put("comment_num", comments.getOrDefault(v.id, List.of()).size());
        m.put("video_type", v.type);
        m.put("provider", provider(providers.get(v.cp), user));
        if (v.album != null) {
            Map<String, Object> a = new LinkedHashMap<>();
            a.put("album_id", v.album);
            a.put("order_num", v.order);
            m.put("albumInfo", a);
        }
        return m;
    }

    private List<Object> medias(List<Video> list, String user) {
        List<Object> out = new ArrayList<>();
        for (Video v : list) out.add(media(v, user));
        return out;
    }

    private Video video(String id) {
        for (Video v : videos) if (v.id.equals(id)) return v;
        return null;
    }

    /** A page of pool from the key's position: load_type 2 starts over, 1 and 0 go on (wrapping). */
    private List<Video> page(String key, List<Video> pool, int loadType, int size) {
        int from = loadType == 2 ? 0 : cursors.getOrDefault(key, 0);
        List<Video> out = new ArrayList<>();
        for (int i = 0; i < Math.min(size, pool.size()); i++) out.add(pool.get((from + i) % pool.size()));
        cursors.put(key, pool.isEmpty() ? 0 : (from + out.size()) % pool.size());
        return out;
    }

    StubServer.Reply feed(StubServer.Call c) {
        String channel = c.query.getOrDefault("channel_id", "");
        List<Video> pool = new ArrayList<>();
        for (Video v : videos) if (v.type == 1 && (v.channel.equals(channel) || channel.isEmpty())) pool.add(v);
        if (pool.isEmpty()) return fail(404, "频道不存在");
        return ok(medias(page("feed:" + channel, pool, num(c, "load_type", 2), PAGE), null));
    }

    StubServer.Reply hybrid(StubServer.Call c) {
        return ok(medias(page("hybrid", videos, num(c, "load_type", 2), PAGE), null));
    }

    StubServer.Reply ugcFeed(StubServer.Call c) {
        List<Video> pool = new ArrayList<>();
        for (Video v : videos) if (v.type == 2) pool.add(v);
        return ok(medias(page("ugc:" + c.query.getOrDefault("prid", ""), pool, num(c, "load_type", 2), num(c, "sz", PAGE)), null));
    }

    StubServer.Reply like(StubServer.Call c) {
        String user = c.query.get("user_hash");
        Video v = video(c.query.getOrDefault("id", ""));
        if (user == null || user.isEmpty()) return fail(401, "未登录");
        if (v == null) return fail(404, "视频不存在");
        Set<String> mine = likes.computeIfAbsent(user, k -> ConcurrentHashMap.newKeySet());
        if ("1".equals(c.query.get("is_del"))) {
            if (mine.remove(v.id)) v.likes--;
        } else if (mine.add(v.id)) {
            v.likes++;
        }
        return ok(media(v, user));
    }

    StubServer.Reply cpVideos(StubServer.Call c) {
        String cp = c.query.getOrDefault("cp_id", "");
        if (!providers.containsKey(cp)) return fail(404, "作者不存在");
        int type = num(c, "video_type", 1), size = num(c, "sz", 20), pg = Math.max(1, num(c, "pg", 1));
        List<Video> pool = new ArrayList<>();
        for (Video v : videos) if (v.cp.equals(cp) && v.type == type) pool.add(v);
        int from = Math.min(pool.size(), (pg - 1) * size);
        return ok(medias(pool.subList(from, Math.min(pool.size(), from + size)), null));
    }

    StubServer.Reply cpInfo(StubServer.Call c) {
        Provider p = providers.get(c.query.getOrDefault("cp_id", ""));
        return p == null ? fail(404, "作者不存在") : ok(provider(p, c.query.get("user_hash")));
    }

    StubServer.Reply checkFollow(StubServer.Call c) {
        String user = c.query.get("user_hash");
        if (user == null || user.isEmpty()) return fail(401, "未登录");
        List<Object> cp = new ArrayList<>();
        for (String id : c.query.getOrDefault("ids", "").split(",")) {
            if (!providers.containsKey(id)) continue;
            Map<String, Object> m = new LinkedHashMap<>();
            m.put("id", id);
            m.put("islike", follows.getOrDefault(user, Set.of()).contains(id) ? 1 : 0);
            cp.add(m);
        }
        return ok(Map.of("cp", cp));
    }

    StubServer.Reply follow(StubServer.Call c) {
        String user = c.query.get("user_hash");
        Provider p = providers.get(c.query.getOrDefault("id", ""));
        if (user == null || user.isEmpty()) return fail(401, "未登录");
        if (p == null) return fail(404, "作者不存在");
        Set<String> mine = follows.computeIfAbsent(user, k -> ConcurrentHashMap.newKeySet());
        if ("1".equals(c.query.get("is_del"))) {
            if (!mine.remove(p.id)) return fail(409, "未关注");
            p.fans--;
        } else {
            if (!mine.add(p.id)) return fail(409, "已关注");
            p.fans++;
        }
        return ok(provider(p, user));
    }

    StubServer.Reply album(StubServer.Call c) {
        String album = c.query.getOrDefault("album_id", "");
        int order = num(c, "order_num", 0);
        boolean next = num(c, "load_type", 1) == 1;
        List<Video> out = new ArrayList<>();
        for (Video v : videos) {
            if (album.equals(v.album) && (next ? v.order > order : v.order < order)) out.add(v);
        }
        if (!next) out = out.subList(Math.max(0, out.size() - 5), out.size());
        else out = out.subList(0, Math.min(5, out.size()));
        return ok(medias(out, null));
    }

    StubServer.Reply search(StubServer.Call c) {
        String keyword = c.query.getOrDefault("keyword", "");
        int type = num(c, "video_type", 2), size = num(c, "sz", PAGE), pg = Math.max(1, num(c, "pg", 1));
        List<Video> pool = new ArrayList<>();
        for (Video v : videos) if (v.type == type && !keyword.isEmpty() && v.title.contains(keyword)) pool.add(v);
        int from = Math.min(pool.size(), (pg - 1) * size);
        return ok(medias(pool.subList(from, Math.min(pool.size(), from + size)), null));
    }

    /** A topic's videos of the asked type, a page (pg from 1) at a time. */
    StubServer.Reply topic(StubServer.Call c) {
        String topic = c.query.getOrDefault("topic_id", "");
        int type = num(c, "video_type", 2), size = num(c, "sz", PAGE), pg = Math.max(1, num(c, "pg", 1));
        List<Video> pool = new ArrayList<>();
        for (Video v : videos) if (topic.equals(v.topic) && v.type == type) pool.add(v);
        if (videos.stream().noneMatch(v -> topic.equals(v.topic))) return fail(404, "话题不存在");
        int from = Math.min(pool.size(), (pg - 1) * size);
        return ok(medias(pool.subList(from, Math.min(pool.size(), from + size)), null));
    }

    StubServer.Reply relate(StubServer.Call c) {
        Video of = video(c.query.getOrDefault("id", ""));
        if (of == null) return fail(404, "视频不存在");
        List<Video> out = new ArrayList<>();
        for (Video v : videos) if (v != of && v.cp.equals(of.cp) && v.type == of.type && out.size() < PAGE) out.add(v);
        return ok(medias(out, null));
    }

    StubServer.Reply subFeed(StubServer.Call c) {
        int type = num(c, "feedId", 0) == 0 ? 1 : 2;
        String channel = c.query.get("channelId");
        List<Video> pool = new ArrayList<>();
        for (Video v : videos) if (v.type == type && (channel == null || v.channel.equals(channel))) pool.add(v);
        if (pool.isEmpty()) for (Video v : videos) if (v.type == type) pool.add(v);
        return ok(medias(page("sub:" + type + ":" + channel, pool, 0, Math.max(1, num(c, "num", 1))), null));
    }

    // ---- comment host: signed, {retcode, retinfo, data}

    private StubServer.Reply old(int retcode, String info, Object data) {
        Map<String, Object> out = new LinkedHashMap<>();
        out.put("retcode", retcode);
        out.put("retinfo", info);
        if (data != null) out.put("data", data);
        return StubServer.Reply.json(gson.toJson(out));
    }

    static String sign(Map<String, String> query) {
        StringBuilder sb = new StringBuilder();
        for (Map.Entry<String, String> e : new TreeMap<>(query).entrySet()) {
            if (!e.getKey().equals("sign")) sb.append(e.getKey()).append('=').append(e.getValue()).append('&');
        }
        sb.append(ACCESS_KEY);
        try {
            byte[] d = MessageDigest.getInstance("MD5").digest(sb.toString().getBytes(StandardCharsets.UTF_8));
            return String.format("%032x", new BigInteger(1, d));
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    /** null when the call is signed and names a user; else the refusal. */
    private StubServer.Reply refuse(StubServer.Call c) {
        if (!sign(c.query).equals(c.query.get("sign"))) return old(401, "签名错误", null);
        if (c.query.getOrDefault("user_hash", "").isEmpty()) return old(402, "未登录", null);
        return null;
    }

    Map<String, Object> comment(Comment k, String user) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("comment_id", k.id);
        m.put("user_id", k.user);
        m.put("nickname", nickname(k));
        m.put("avatar", "");
        m.put("content", k.content);
        m.put("create_time", k.time);
        m.put("reply_num", k.replies.size());
        List<Object> replies = new ArrayList<>();
        for (Comment r : k.replies) replies.add(Map.of("nickname", nickname(r), "content", r.content));
        m.put("reply", replies);
        m.put("like_num", k.likedBy.size());
        m.put("is_like", k.likedBy.contains(user) ? 1 : 0);
        return m;
    }

    private static String nickname(Comment k) {
        return "用户" + k.user.substring(0, Math.min(4, k.user.length()));
    }

    private Comment find(String video, String id) {
        for (Comment k : comments.getOrDefault(video, List.of())) if (k.id.equals(id)) return k;
        return null;
    }

    /** Newest first; a page holds the 10 after last_comment_id. */
    StubServer.Reply commentList(StubServer.Call c) {
        StubServer.Reply no = refuse(c);
        if (no != null) return no;
        List<Comment> all = new ArrayList<>(comments.getOrDefault(c.query.getOrDefault("video_id", ""), List.of()));
        java.util.Collections.reverse(all);
        String last = c.query.getOrDefault("last_comment_id", "");
        int from = 0;
        for (int i = 0; i < all.size() && !last.isEmpty(); i++) if (all.get(i).id.equals(last)) from = i + 1;
        List<Object> page = new ArrayList<>();
        for (int i = from; i < Math.min(all.size(), from + 10); i++) page.add(comment(all.get(i), c.query.get("user_hash")));
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("comment_num", all.size());
        data.put("comments", page);
        return old(200, "ok", data);
    }

    StubServer.Reply commentAdd(StubServer.Call c) {
        StubServer.Reply no = refuse(c);
        if (no != null) return no;
        String content = c.query.getOrDefault("content", "").trim();
        Video v = video(c.query.getOrDefault("video_id", ""));
        if (v == null) return old(404, "视频不存在", null);
        if (content.isEmpty()) return old(400, "内容为空", null);
        // with comment_id the new comment is a reply listed under that comment
        Comment parent = c.query.containsKey("comment_id") ? find(v.id, c.query.get("comment_id")) : null;
        if (c.query.containsKey("comment_id") && parent == null) return old(404, "评论不存在", null);
        Comment k = new Comment();
        synchronized (this) {
            k.id = "c" + (++commentSeq);
        }
        k.video = v.id;
        k.user = c.query.get("user_hash");
        k.content = content;
        k.time = new java.text.SimpleDateFormat("MM-dd HH:mm").format(new java.util.Date());
        if (parent != null) parent.replies.add(k);
        else comments.computeIfAbsent(v.id, x -> new java.util.concurrent.CopyOnWriteArrayList<>()).add(k);
        return old(200, "ok", comment(k, k.user));
    }

    StubServer.Reply commentLike(StubServer.Call c) {
        StubServer.Reply no = refuse(c);
        if (no != null) return no;
        Comment k = find(c.query.getOrDefault("video_id", ""), c.query.getOrDefault("comment_id", ""));
        if (k == null) return old(404, "评论不存在", null);
        return k.likedBy.add(c.query.get("user_hash")) ? old(200, "ok", null) : old(409, "已点赞", null);
    }

    StubServer.Reply commentDel(StubServer.Call c) {
        StubServer.Reply no = refuse(c);
        if (no != null) return no;
        Comment k = find(c.query.getOrDefault("video_id", ""), c.query.getOrDefault("comment_id", ""));
        if (k == null) return old(404, "评论不存在", null);
        if (!k.user.equals(c.query.get("user_hash"))) return old(403, "只能删除自己的评论", null);
        comments.get(k.video).remove(k);
        return old(200, "ok", null);
    }
}
