/*
 * Answers the app's REST calls from an in-memory Store through one routing table, filled in the
 * constructor, where on turns each {name} in a path template into a group capturing one segment.
 * serve drops the first segment unless the path starts with version/, strips trailing slashes, and
 * tries routes in the order they were added, so social/groups/threads, added earlier, wins over
 * social/groups/{gid}. The first route matching both path and method (or *) runs; a Reply returns
 * as is, a String as 200 text, anything else as 200 JSON. Unmatched paths give 404, and paths
 * matched only under another method give 405, both coded NOT_FOUND.
 */
package com.eldatro.gamecenter.standin;

/*
 * Stands in for the REST calls of the app's backend (/webservice/rest/{ver}/... and
 * /webservice/rest/version/client/...): one routing table, one handler per route, answered
 * from Store. Error answers are a 4xx with the code as a JSON string, as the app reads them.
 */

import com.eldatro.gamecenter.standin.Backend.Fail;
import com.eldatro.gamecenter.standin.Backend.Reply;
import com.eldatro.gamecenter.standin.Backend.Req;
import com.eldatro.gamecenter.standin.Store.Group;
import com.eldatro.gamecenter.standin.Store.Post;
import com.eldatro.gamecenter.standin.Store.Profile;
import com.google.gson.JsonElement;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.stream.Collectors;

import static com.eldatro.gamecenter.standin.Store.map;
import static com.eldatro.gamecenter.standin.Store.now;

final class Routes {
    private interface H {
        Object run(Req r, String[] a) throws Exception;
    }

    private static final class Route {
        final String method;
        final Pattern path;
        final H h;

        Route(String method, Pattern path, H h) {
            this.method = method;
            this.path = path;
            this.h = h;
        }
    }

    private static final String OK = "OK";
    private final List<Route> table = new ArrayList<>();
    private final Store s;

    Routes(Store s) {
        this.s = s;
        users();
        threads();
        circles();
        market();
        misc();
    }

    private void on(String method, String path, H h) {
        table.add(new Route(method, Pattern.compile(path.replaceAll("\\{\\w+\\}", "([^/]+)")), h));
    }

    /** Answers a REST call; path is what follows /webservice/rest/. */
    Reply serve(Req r, String path) throws Fail {
        if (!path.startsWith("version/")) {
            path = path.indexOf('/') < 0 ? "" : path.substring(path.indexOf('/') + 1);
        }
        while (path.endsWith("/")) {
            path = path.substring(0, path.length() - 1);
        }
        boolean known = false;
        for (Route rt : table) {
            Matcher m = rt.path.matcher(path);
            if (!m.matches()) {
                continue;
            }
            known = true;
            if (!rt.method.equals("*") && !rt.method.equals(r.method)) {
                continue;
            }
            String[] a = new String[m.groupCount()];
            for (int i = 0; i < a.length; i++) {
                a[i] = m.group(i + 1);
            }
            Object o;
            try {
                o = rt.h.run(r, a);
            } catch (Fail f) {
                throw f;
            } catch (Exception e) {
                throw new IllegalStateException(e);
            }
            return o instanceof Reply ? (Reply) o : o instanceof String ? Reply.text(200, (String) o) : Reply.json(200, o);
        }
        return Fail.reply(known ? 405 : 404, "NOT_FOUND");
    }

    // ---- helpers ----

    private static String me(Req r) {
        if (r.me == null) {
            throw new Fail(400, "INVALID_UID");
        }
        return r.me;
    }

    /** The path's uid, which must be the caller's own for changes. */
    private static String own(Req r, String uid) {
        if (!uid.equals(me(r))) {
            throw new Fail(403, "NO_PERMISSION");
        }
        return uid;
    }

    private static long num(String v, String code) {
        try {
            return Long.parseLong(v.trim());
        } catch (RuntimeException e) {
            throw new Fail(400, code);
        }
    }

    /** One page of a list: start/end are inclusive indexes (10 rows by default). */
    private static Map<String, Object> page(String key, List<?> all, Req r) {
        int start = Math.max(0, r.i("start", 0)), end = r.i("end", start + 9);
        List<?> sub = start >= all.size() ? List.of() : all.subList(start, Math.max(start, Math.min(all.size(), end + 1)));
        return map(key, new ArrayList<>(sub), "total-rows", all.size(), "has_more", end + 1 < all.size());
    }

    private Group admin(Req r, long gid) {
        Group g = s.group(gid);
        if (!s.isAdmin(g, me(r))) {
            throw new Fail(403, "NO_PERMISSION");
        }
        return g;
    }

    /** The caller may write in the circle: a member, not banned, within the posting rate. */
    private Group writer(Req r, long gid) {
        Group g = s.group(gid);
        String me = me(r);
        if (!g.members.contains(me)) {
            throw new Fail(403, "NO_PERMISSION");
        }
        Long until = g.banned.get(me), global = s.profile(me).disabled_end_time;
        if ((until != null && until > now()) || (global != null && global > now())) {
            throw new Fail(403, "USER_DISABLED");
        }
        List<Long> posts = s.profile(me).posts;
        posts.removeIf(t -> t < now() - 60000);
        if (posts.size() >= Store.POSTS_PER_MINUTE) {
            throw new Fail(400, "EXCEED_RATE_LIMIT");
        }
        posts.add(now());
        return g;
    }

    private List<Group> outAll(java.util.stream.Stream<Group> groups, String me) {
        return groups.map(g -> s.out(g, me)).collect(Collectors.toList());
    }

    private List<Group> mine(String me) {
        return outAll(s.groups.values().stream().filter(g -> g.members.contains(me)), me);
    }

    private String upload(Req r, String part) {
        byte[] b = r.files.get(part);
        if (b == null) {
            return null;
        }
        if (b.length == 0) {
            throw new Fail(400, "INVALID_SCREEN");
        }
        return s.keep(b, ".jpg");
    }

    // ---- users_gplus, profiles, devices, billing ----

    private void users() {
        on("*", "users_gplus/(register|authenticate)", (r, a) -> {
            String token = r.p("token");
            String t = r.text().trim();
            if (token == null && !t.isEmpty() && r.f.isEmpty() && !t.equals("null")) {
                token = t.replace("\"", "");
            }
            String uid = token == null ? null : s.tokens.get(token);
            if (uid == null && token != null) {
                // A validated SMS session proves its phone once: the account with that phone.
                Store.Account acc = s.accounts.get(s.smsSessions.remove(token));
                uid = acc == null ? null : acc.uid;
            }
            String cookie = r.cookie(Backend.AUTH_COOKIE);
            if (uid == null && cookie != null) {
                uid = s.sessions.get(cookie);
            }
            if (uid == null) {
                throw new Fail(401, "INVALID_TOKEN");
            }
            Reply rep = Reply.json(200, s.profile(uid));
            rep.headers.put("Set-Cookie", List.of(Backend.AUTH_COOKIE + "=" + s.newSession(uid) + "; Path=/"));
            return rep;
        });
        on("PUT", "users_gplus/logout", (r, a) -> {
            String cookie = r.cookie(Backend.AUTH_COOKIE);
            if (cookie != null) {
                s.sessions.remove(cookie);
            }
            Reply rep = Reply.text(200, OK);
            rep.headers.put("Set-Cookie", List.of(Backend.AUTH_COOKIE + "=; Path=/; Max-Age=0"));
            return rep;
        });
        on("GET", "users_gplus/{uid}/address", (r, a) -> {
            Profile p = s.profile(own(r, a[0]));
            return p.address != null ? p.address : map("uuid", p.uuid, "real_name", "", "mobile_num", "",
                    "email", "", "address", "", "zipcode", "");
        });
        on("PUT", "users_gplus/{uid}/address", (r, a) -> {
            Map<String, Object> addr = map("uuid", own(r, a[0]));
            for (String k : new String[] {"real_name", "mobile_num", "email", "address", "zipcode"}) {
                addr.put(k, r.f.getOrDefault(k, ""));
            }
            s.profile(a[0]).address = addr;
            return OK;
        });
        on("POST", "profiles/{uid}/devices", (r, a) -> {
            s.devices.add(map("uid", a[0], "device", new LinkedHashMap<>(r.f)));
            return map("hwid", 1000L + s.devices.size());
        });
        on("GET", "profiles/nickname", (r, a) -> {
            String name = r.p("check") == null ? "" : r.p("check").trim();
            return map("available", !name.isEmpty() && nicknameFree(name, r.me));
        });
        on("GET", "profiles/{uid}", (r, a) -> s.profile(a[0]));
        on("PUT", "profiles/{uid}", (r, a) -> {
            Profile p = s.profile(own(r, a[0]));
            String name = r.f.get("nickname");
            if (name != null) {
                if (name.trim().isEmpty() || !nicknameFree(name.trim(), p.uuid)) {
                    throw new Fail(400, "INVALID_NICKNAME");
                }
                p.nickname = name.trim();
                p.nickname_readonly = true;
            }
            String sex = r.f.get("gender");
            if ("M".equals(sex) || "F".equals(sex)) {
                p.gender = sex;
            }
            return OK;
        });
        on("PUT", "profiles/{uid}/avatar", (r, a) -> {
            Profile p = s.profile(own(r, a[0]));
            if (r.ctype.startsWith("application/json")) {
                String url = r.f.get("url");
                if (url == null || url.isEmpty()) {
                    throw new Fail(400, "INVALID_AVATAR");
                }
                Store.setAvatar(p, url);
                p.default_avatar = true;
            } else {
                if (r.body.length == 0) {
                    throw new Fail(400, "INVALID_AVATAR");
                }
                Store.setAvatar(p, s.keep(r.body, ".jpg"));
                p.default_avatar = false;
            }
            return p;
        });
        on("GET", "profiles/{uid}/mood", (r, a) -> {
            String mood = s.profile(a[0]).mood;
            return mood == null ? "" : mood;
        });
        on("PUT", "profiles/{uid}/mood", (r, a) -> {
            Profile p = s.profile(own(r, a[0]));
            p.mood = r.text().trim();
            return p.mood;
        });
        // UserIntegralStat
        on("GET", "billing/{uid}/balances/TK_GPLUS", (r, a) -> {
            int amount = s.profile(a[0]).balance;
            return map("uid", a[0], "currency", "TK_GPLUS", "amount", amount, "stat", map("integral", amount));
        });
    }

    private boolean nicknameFree(String name, String except) {
        return s.profiles.values().stream().noneMatch(p -> !p.uuid.equals(except) && name.equalsIgnoreCase(p.nickname));
    }

    // ---- circles ----

    private void circles() {
        on("GET", "social/groups/types", (r, a) -> s.categories);
        on("GET", "social/groups/visited", (r, a) -> {
            Profile p = s.profile(me(r));
            List<Long> ids = new ArrayList<>(p.visited.keySet());
            ids.sort(Comparator.comparing((Long id) -> p.visited.get(id)).reversed());
            return outAll(ids.stream().filter(s.groups::containsKey).map(s.groups::get), p.uuid);
        });
        on("GET", "social/groups/createquota", (r, a) -> {
            String me = me(r);
            int count = (int) s.groups.values().stream().filter(g -> me.equals(g.owner)).count();
            return map("remain", Math.max(0, Store.FREE_CIRCLES - count), "count", count, "tokens_cost", Store.CIRCLE_COST);
        });
        on("POST", "social/groups/check-updates", (r, a) -> {
            Map<String, Boolean> out = new LinkedHashMap<>();
            JsonElement j = r.json();
            if (j.isJsonObject()) {
                j.getAsJsonObject().entrySet().forEach(e -> {
                    long gid = num(e.getKey(), "INVALID_GROUPID"), since = e.getValue().getAsLong();
                    out.put(e.getKey(), s.threads.values().stream().anyMatch(t -> t.group_id == gid && t.last_replied > since));
                });
            }
            return out;
        });
        on("GET", "social/groups/mine", (r, a) -> page("user_groups", mine(me(r)), r));
        on("GET", "social/groups/administered", (r, a) -> {
            String me = me(r);
            return page("user_groups", outAll(s.groups.values().stream().filter(g -> s.isAdmin(g, me)), me), r);
        });
        on("GET", "social/groups", (r, a) -> {
            String type = r.p("type"), sort = r.p("sort");
            List<Group> l = outAll(s.groups.values().stream()
                    .filter(g -> !g.priv || g.members.contains(r.me))
                    .filter(g -> type == null || String.valueOf(g.type).equals(type)), r.me);
            if ("exp".equals(sort)) {
                l.sort(Comparator.comparingLong((Group g) -> g.user_count * 10 + g.thread_count * 3 + g.reply_count).reversed());
            } else if ("replies".equals(sort)) {
                l.sort(Comparator.comparingInt((Group g) -> g.reply_count).reversed());
            } else {
                l.sort(Comparator.comparingLong((Group g) -> g.time).reversed());
            }
            Map<String, Object> p = page("user_groups", l, r);
            // an empty page is an empty body: the app reads no result as "no circles here"
            return ((List<?>) p.get("user_groups")).isEmpty() ? Reply.text(200, "") : p;
        });
        on("POST", "social/groups", (r, a) -> {
            String me = me(r), name = r.p("name") == null ? "" : r.p("name").trim();
            if (name.isEmpty()) {
                throw new Fail(400, "INVALID_COMMENT");
            }
            if (s.groups.values().stream().anyMatch(g -> g.name.equalsIgnoreCase(name))) {
                throw new Fail(400, "ALREADY_EXISTS");
            }
            Profile p = s.profile(me);
            if (s.groups.values().stream().filter(g -> me.equals(g.owner)).count() >= Store.FREE_CIRCLES) {
                if (p.balance < Store.CIRCLE_COST) {
                    throw new Fail(400, "NOT_ENOUGH_BALANCE");
                }
                p.balance -= Store.CIRCLE_COST;
            }
            Group g = s.newGroup(me, name, r.p("desc") == null ? "" : r.p("desc"), r.i("type", 0),
                    "true".equals(r.p("joinApproval")), "true".equals(r.p("private")), upload(r, "icon"));
            return s.out(g, me);
        });
        on("GET", "social/groups/{gid}", (r, a) -> {
            Group g = s.out(s.group(num(a[0], "INVALID_GROUPID")), r.me);
            if (r.me != null) {
                s.profile(r.me).visited.put(g.id, now());
            }
            return g;
        });
        on("PUT", "social/groups/{gid}", (r, a) -> {
            Group g = admin(r, num(a[0], "INVALID_GROUPID"));
            if (r.f.containsKey("desc")) {
                g.desc = r.f.get("desc");
            }
            if (r.f.containsKey("join_need_approval")) {
                g.join_need_approval = Boolean.parseBoolean(r.f.get("join_need_approval"));
            }
            if (r.f.containsKey("private")) {
                g.priv = Boolean.parseBoolean(r.f.get("private"));
            }
            return OK;
        });
        on("PUT", "social/groups/{gid}/icon", (r, a) -> {
            Group g = admin(r, num(a[0], "INVALID_GROUPID"));
            if (r.body.length == 0) {
                throw new Fail(400, "INVALID_SCREEN");
            }
            g.icon_url = s.keep(r.body, ".jpg");
            return s.out(g, r.me);
        });
        on("PUT", "social/groups/{gid}/join", (r, a) -> {
            Group g = s.group(num(a[0], "INVALID_GROUPID"));
            String me = me(r);
            if (g.members.contains(me)) {
                throw new Fail(400, "GROUP_USER_EXISTS");
            }
            g.members.add(me);
            g.applicants.remove(me);
            return mine(me);
        });
        on("POST", "social/groups/{gid}/members/{uid}/apply", (r, a) -> {
            Group g = s.group(num(a[0], "INVALID_GROUPID"));
            String me = own(r, a[1]);
            if (g.members.contains(me)) {
                throw new Fail(400, "GROUP_USER_EXISTS");
            }
            if (g.join_need_approval) {
                g.applicants.add(me);
            } else {
                g.members.add(me);
            }
            return OK;
        });
        on("PUT", "social/groups/{gid}/quit", (r, a) -> {
            Group g = s.group(num(a[0], "INVALID_GROUPID"));
            String me = me(r);
            if (!g.members.contains(me)) {
                throw new Fail(400, "INVALID_UID");
            }
            if (me.equals(g.owner)) {
                throw new Fail(400, "ADMIN_CANNOT_QUIT");
            }
            g.members.remove(me);
            g.vice.remove(me);
            return OK;
        });
        on("GET", "social/groups/{gid}/stats", (r, a) -> {
            long gid = num(a[0], "INVALID_GROUPID"), day = now() - 24L * 3600 * 1000;
            s.group(gid);
            List<Post> ts = s.threads.values().stream().filter(t -> t.group_id == gid && t.status == 0).collect(Collectors.toList());
            List<Store.Reply> rs = s.replies.values().stream().filter(x -> x.group_id == gid).collect(Collectors.toList());
            return map("group_id", gid, "thread_count", ts.size(), "reply_count", rs.size(),
                    "day_thread_count", ts.stream().filter(t -> t.create_date > day).count(),
                    "day_reply_count", rs.stream().filter(x -> x.create_date > day).count());
        });
        on("GET", "social/groups/{gid}/members/search", (r, a) -> {
            Group g = s.group(num(a[0], "INVALID_GROUPID"));
            String kw = r.p("nameStarts") == null ? "" : r.p("nameStarts").toLowerCase();
            return page("members", g.members.stream().filter(u -> s.profile(u).nickname.toLowerCase().startsWith(kw))
                    .map(u -> s.member(g, u)).collect(Collectors.toList()), r);
        });
        on("GET", "social/groups/{gid}/members", (r, a) -> {
            Group g = s.group(num(a[0], "INVALID_GROUPID"));
            return page("members", g.members.stream().map(u -> s.member(g, u)).collect(Collectors.toList()), r);
        });
        // the circle screens read a member's joined state here
        on("GET", "social/groups/{gid}/members/{uid}", (r, a) ->
                map("hasJoined", s.group(num(a[0], "INVALID_GROUPID")).members.contains(a[1])));
        on("DELETE", "social/groups/{gid}/members/{uid}", (r, a) -> {
            Group g = admin(r, num(a[0], "INVALID_GROUPID"));
            if (a[1].equals(g.owner) || (g.vice.contains(a[1]) && !me(r).equals(g.owner))) {
                throw new Fail(403, "NO_PERMISSION");
            }
            if (!g.members.remove(a[1])) {
                throw new Fail(400, "INVALID_UID");
            }
            g.vice.remove(a[1]);
            return OK;
        });
        on("PUT", "social/groups/{gid}/members/{uid}/disabled", (r, a) -> {
            Group g = admin(r, num(a[0], "INVALID_GROUPID"));
            if (a[1].equals(g.owner) || a[1].equals(r.me)) {
                throw new Fail(403, "NO_PERMISSION");
            }
            if (!g.members.contains(a[1])) {
                throw new Fail(400, "INVALID_UID");
            }
            long until = r.l("disabled_until", -1);
            if (until < 0) {
                g.banned.remove(a[1]);
            } else {
                g.banned.put(a[1], until);
            }
            return OK;
        });
        on("POST", "social/groups/{gid}/admins", (r, a) -> {
            Group g = s.group(num(a[0], "INVALID_GROUPID"));
            String uid = r.p("userid");
            if (!me(r).equals(g.owner)) {
                throw new Fail(403, "NO_PERMISSION");
            }
            if (uid == null || !g.members.contains(uid)) {
                throw new Fail(400, "INVALID_UID");
            }
            if (!g.vice.contains(uid) && !uid.equals(g.owner)) {
                if (g.vice.size() >= Store.MAX_VICE_ADMINS) {
                    throw new Fail(400, "TOO_MANY");
                }
                g.vice.add(uid);
            }
            return OK;
        });
        on("DELETE", "social/groups/{gid}/admins/{uid}", (r, a) -> {
            Group g = s.group(num(a[0], "INVALID_GROUPID"));
            if (!me(r).equals(g.owner) && !me(r).equals(a[1])) {
                throw new Fail(403, "NO_PERMISSION");
            }
            g.vice.remove(a[1]);
            return OK;
        });
        on("GET", "social/groups/{gid}/{uid}", (r, a) ->
                map("hasJoined", s.group(num(a[0], "INVALID_GROUPID")).members.contains(a[1])));
        on("GET", "games/{id}/group", (r, a) -> {
            Map<String, Object> game = s.game((int) num(a[0], "INVALID_GAMEID"));
            Object gid = game == null ? null : game.get("circleBinded");
            if (gid == null) {
                throw new Fail(404, "INVALID_GROUPID");
            }
            return s.out(s.group(((Number) gid).longValue()), r.me);
        });
    }

    // ---- threads and replies ----

    private void threads() {
        on("GET", "social/groups/threads", (r, a) -> {
            String gid = r.p("groupId"), author = r.p("authorId"), status = r.p("status"), type = r.p("type");
            boolean pin = "true".equals(r.p("pin"));
            long after = r.l("lastRepliedAfter", 0);
            List<Post> l = s.threads.values().stream()
                    .filter(t -> gid == null || String.valueOf(t.group_id).equals(gid))
                    .filter(t -> author == null || author.equals(t.userid))
                    .filter(t -> status == null ? t.status == 0 : String.valueOf(t.status).equals(status))
                    .filter(t -> type == null || String.valueOf(t.type).equals(type))
                    .filter(t -> !pin || t.pinned)
                    .filter(t -> t.last_replied > after)
                    .map(t -> s.out(t, r.me)).collect(Collectors.toList());
            String sort = r.p("sort") == null ? "lastreply_d" : r.p("sort");
            Comparator<Post> c = sort.startsWith("replycount") ? Comparator.comparingInt((Post t) -> t.reply_count)
                    : sort.startsWith("create") ? Comparator.comparingLong((Post t) -> t.create_date)
                    : Comparator.comparingLong((Post t) -> t.last_replied);
            l.sort(sort.endsWith("_a") ? c : c.reversed());
            return page("threads", l, r);
        });
        on("POST", "social/groups/threads", (r, a) -> {
            Group g = writer(r, num(r.p("group_id") == null ? "" : r.p("group_id"), "INVALID_GROUPID"));
            int type = r.i("type", 0);
            if (type == 1) {
                if (!s.isAdmin(g, r.me)) {
                    throw new Fail(403, "NO_PERMISSION");
                }
                if (s.threads.values().stream().filter(t -> t.group_id == g.id && t.type == 1 && t.status == 0).count() >= Store.MAX_NOTICES) {
                    throw new Fail(400, "TOO_MANY");
                }
            }
            Post t = s.newPost(g, r.me, r.p("title"), r.p("desc"), type, upload(r, "screen"));
            return map("group_id", String.valueOf(g.id), "thread_id", String.valueOf(t.thread_id),
                    "web_url", s.base + "/www/gplus/app/usergroups/thread.cgi?threadId=" + t.thread_id);
        });
        on("GET", "social/groups/threads/replies", (r, a) -> {
            String tid = r.p("threadId"), author = r.p("authorId");
            long after = r.l("lastRepliedAfter", 0);
            List<Store.Reply> l = s.replies.values().stream().filter(x -> x.reply_to_id == 0)
                    .filter(x -> tid == null || String.valueOf(x.thread_id).equals(tid))
                    .filter(x -> author == null || (!author.equals(x.userid) && s.threads.containsKey(x.thread_id)
                            && author.equals(s.threads.get(x.thread_id).userid)))
                    .filter(x -> x.create_date > after)
                    .map(s::out).collect(Collectors.toList());
            if ("create_d".equals(r.p("sort"))) {
                l.sort(Comparator.comparingLong((Store.Reply x) -> x.create_date).reversed());
            }
            return page("replies", l, r);
        });
        on("GET", "social/groups/threads/replies/{rid}", (r, a) -> {
            long rid = s.reply(num(a[0], "INVALID_REPLYID")).reply_id;
            return page("replies", s.replies.values().stream().filter(x -> x.reply_to_id == rid).map(s::out)
                    .collect(Collectors.toList()), r);
        });
        on("GET", "social/groups/threads/replied/{rid}", (r, a) -> s.out(s.reply(num(a[0], "INVALID_REPLYID"))));
        on("PUT", "social/groups/threads/replied/{rid}/status", (r, a) -> {
            Store.Reply x = s.reply(num(a[0], "INVALID_REPLYID"));
            if (!me(r).equals(x.userid) && !s.isAdmin(s.group(x.group_id), r.me)) {
                throw new Fail(403, "NO_PERMISSION");
            }
            x.enabled = !"1".equals(r.text().trim());
            return s.out(x);
        });
        on("GET", "social/groups/threads/{ids}/likes", (r, a) -> {
            List<Boolean> liked = new ArrayList<>();
            for (String id : a[0].split(",")) {
                if (!id.trim().isEmpty()) {
                    Post t = s.threads.get(num(id, "INVALID_THREADID"));
                    liked.add(t != null && r.me != null && t.likes.contains(r.me));
                }
            }
            return liked;
        });
        on("PUT", "social/groups/threads/{tid}/likes", (r, a) ->
                map("voted_before", !s.post(num(a[0], "INVALID_THREADID")).likes.add(me(r))));
        on("PUT", "social/groups/threads/{tid}/status", (r, a) -> {
            Post t = s.post(num(a[0], "INVALID_THREADID"));
            if (!me(r).equals(t.userid) && !s.isAdmin(s.group(t.group_id), r.me)) {
                throw new Fail(403, "NO_PERMISSION");
            }
            t.status = r.text().trim().equals("1") ? 1 : 0;
            return s.out(t, r.me);
        });
        on("PUT", "social/groups/threads/{tid}/type", (r, a) -> {
            Post t = s.post(num(a[0], "INVALID_THREADID"));
            admin(r, t.group_id);
            t.type = (int) num(r.text(), "INVALID_PARAMETER");
            return OK;
        });
        on("PUT", "social/groups/threads/{tid}/pin", (r, a) -> {
            Post t = s.post(num(a[0], "INVALID_THREADID"));
            admin(r, t.group_id);
            boolean pin = Boolean.parseBoolean(r.text().trim());
            if (pin && !t.pinned && s.threads.values().stream().filter(x -> x.group_id == t.group_id && x.pinned).count() >= Store.MAX_PINS) {
                throw new Fail(400, "TOO_MANY");
            }
            t.pinned = pin;
            return OK;
        });
        on("GET", "social/groups/threads/{tid}", (r, a) -> {
            Post t = s.post(num(a[0], "INVALID_THREADID"));
            t.view_count++;
            return s.out(t, r.me);
        });
        on("POST", "social/groups/threads/{tid}", (r, a) -> {
            Post t = s.post(num(a[0], "INVALID_THREADID"));
            writer(r, t.group_id);
            long to = r.l("reply_to_id", 0);
            Store.Reply x = s.newReply(t, r.me, r.p("desc"), to, upload(r, "screen"));
            return map("group_id", String.valueOf(t.group_id), "thread_id", String.valueOf(t.thread_id),
                    "reply_to_id", to > 0 ? String.valueOf(to) : null, "reply_id", String.valueOf(x.reply_id),
                    "web_url", s.base + "/www/gplus/app/usergroups/thread.cgi?threadId=" + t.thread_id);
        });
    }

    // ---- games, recommendations, ads, campaigns, inventory ----

    private void market() {
        on("GET", "games/playerstats", (r, a) -> map("gameid", 0, "player_count", s.profiles.size(), "time", now()));
        on("POST", "games/versions", (r, a) -> {
            List<String> slugs = new ArrayList<>();
            JsonElement j = r.json();
            if (j.isJsonArray()) {
                j.getAsJsonArray().forEach(e -> {
                    if (e.isJsonObject() && e.getAsJsonObject().has("slug")) {
                        slugs.add(e.getAsJsonObject().get("slug").getAsString());
                    }
                });
            }
            return s.games.stream().filter(g -> slugs.contains(g.get("slug"))).collect(Collectors.toList());
        });
        on("POST", "games/downloaded", (r, a) -> OK);
        // [TokenItem {gameid}]: the first report of a game's install awards the caller tokens
        on("POST", "games/installed", (r, a) -> {
            JsonElement j = r.json();
            if (j.isJsonArray()) {
                j.getAsJsonArray().forEach(e -> award(me(r), "install" + e.getAsJsonObject().get("gameid").getAsLong(), Store.INSTALL_AWARD));
            }
            return OK;
        });
        on("GET", "games/{id}", (r, a) -> {
            Map<String, Object> g = s.game((int) num(a[0], "INVALID_GAMEID"));
            if (g == null) {
                throw new Fail(404, "INVALID_GAMEID");
            }
            return g;
        });
        on("POST", "games/{id}/play", (r, a) -> {
            long id = num(a[0], "INVALID_GAMEID");
            int t = award(me(r), "play" + id, Store.PLAY_AWARD);
            return map("gameid", id, "tokens-awarded", t, "tokens-awarded-play", t);
        });
        on("GET", "market/recommendations/{slot}", (r, a) -> {
            List<Map<String, Object>> l = slot(a[0]);
            return map("recommendations", l, "total-rows", l.size());
        });
        on("GET", "market/ads/{spot}", (r, a) -> {
            int spot = (int) num(a[0], "INVALID_PARAMETER");
            return map("items", s.ads.getOrDefault(spot, List.of()), "behavior", "NORMAL", "spotid", spot);
        });
        on("GET", "market/campaigns/3/{uid}/refercode", (r, a) -> map("refer-code", s.profile(a[0]).referCode));
        on("POST", "market/campaigns/3/{uid}/apply", (r, a) -> {
            Profile p = s.profile(own(r, a[0]));
            String code = r.p("refCode") == null ? "" : r.p("refCode").trim();
            if (p.usedReferCode != null) {
                throw new Fail(400, "ALREADY_EXISTS");
            }
            if (code.equals(p.referCode) || s.profiles.values().stream().noneMatch(o -> code.equalsIgnoreCase(o.referCode))) {
                throw new Fail(400, "INVALID_REFER_CODE");
            }
            p.usedReferCode = code;
            p.usedReferDate = now();
            p.items.add(map("id", s.id(), "campaign_id", 3, "gt_code", "GIFT-" + p.uuid, "item_id", 1, "item_type", 1,
                    "item_name", "Welcome gift", "item_description", "For using an invitation code", "create_date", now()));
            return OK;
        });
        on("GET", "market/campaigns/joined", (r, a) -> {
            Profile p = s.profile(me(r));
            List<Object> l = p.usedReferCode == null ? List.of() : List.of(map("campaign", map("id", 3, "name", "Invite friends"),
                    "apply_date", p.usedReferDate, "apply_status", "APPROVED", "refer_code", p.usedReferCode));
            return map("applications", l, "total-rows", l.size());
        });
        on("GET", "entitlements/users/{uid}/inventory/items", (r, a) -> {
            long after = r.l("afterTs", 0);
            List<Map<String, Object>> l = s.profile(a[0]).items.stream()
                    .filter(i -> ((Number) i.get("create_date")).longValue() > after).collect(Collectors.toList());
            return map("items", l, "total-rows", l.size());
        });
        on("PUT", "entitlements/users/{uid}/inventory/items/{item}/status", (r, a) -> {
            s.profile(own(r, a[0])).items.stream().filter(i -> String.valueOf(i.get("id")).equals(a[1]))
                    .forEach(i -> i.put("status", r.text().trim()));
            return OK;
        });
    }

    /** Adds tokens to uid's balance the first time it earns what; returns the tokens added. */
    private int award(String uid, String what, int tokens) {
        Profile p = s.profile(uid);
        if (!p.awards.add(what)) {
            return 0;
        }
        p.balance += tokens;
        return tokens;
    }

    /** Recommendation slots; the circle slots are built from the circles kept. */
    private List<Map<String, Object>> slot(String slot) {
        List<Group> open = s.groups.values().stream().filter(g -> !g.priv).map(g -> s.out(g, null)).collect(Collectors.toList());
        if (slot.equals("GPLUS_APP_USERGROUP_MY_UG_RM") || slot.equals("GPLUS_APP_USERGROUP_TYPE_TOP")) {
            boolean top = slot.endsWith("TOP");
            if (top) {
                open.sort(Comparator.comparingLong((Group g) -> g.user_count).reversed());
            }
            List<Map<String, Object>> l = new ArrayList<>();
            for (Group g : open.subList(0, Math.min(top ? 3 : 5, open.size()))) {
                l.add(map("id", (int) g.id, "item_id", (int) g.id, "item_type", "GPLUS_USER_GROUP", "item_name", g.name,
                        "description", g.desc, "screen_url_1", g.icon_url, "screen_url_1_small", g.icon_url,
                        "remark1", g.name, "remark3", String.valueOf(g.user_count), "remark4", String.valueOf(g.id),
                        "last_mod", g.time));
            }
            return l;
        }
        return s.recommendations.getOrDefault(slot, List.of());
    }

    // ---- feedback, events, crashes, polling, chat, version check ----

    private void misc() {
        on("POST", "feedbacks", (r, a) -> {
            s.feedbacks.add(new LinkedHashMap<>(r.f));
            Post t = "44".equals(r.f.get("category")) ? s.threads.get(r.l("gameid", -1)) : null;
            if (t != null) {
                t.reporters.add(me(r));
            }
            return OK;
        });
        on("POST", "pevents?", (r, a) -> {
            s.events.add(r.text());
            return OK;
        });
        on("POST", "error", (r, a) -> {
            s.crashes.add(new LinkedHashMap<>(r.f));
            return OK;
        });
        on("GET", "social/inbox/messages", (r, a) -> map("result", List.of(), "last_start", now(), "total-rows", 0));
        on("PUT", "social/inbox/messages/{id}/status", (r, a) -> OK);
        on("GET", "notification/recommendations", (r, a) -> {
            List<Map<String, Object>> l = new ArrayList<>();
            for (Map<String, Object> m : s.news) {
                if ((Long) m.get("start_date") > r.l("after", 0) && l.size() < r.i("rows", 20)) {
                    l.add(m);
                }
            }
            return map("result", l, "last_start", now(), "total-rows", l.size());
        });
        on("GET", "social/chat/groups", (r, a) -> map("rooms", s.rooms));
        on("POST", "social/chat/groups/{id}/messages", (r, a) -> {
            long room = num(a[0], "INVALID_GROUPID");
            String text = r.p("msg") != null ? r.p("msg") : r.text().trim();
            Map<String, Object> msg = s.addChat(room, me(r), text);
            Backend.pushChat(room, msg);
            return msg;
        });
        on("GET", "system/config/port", (r, a) -> map("server", "ws://localhost:" + s.wsPort, "disabled", 0));
        // 204 up to date (default); 200 or 410 with a GameCenterVersionInfo, see Backend.setVersionAnswer;
        // another status of 400 or more is a server error with no body
        on("GET", "version/client/{vc}", (r, a) -> {
            if (s.versionStatus >= 400 && s.versionStatus != Backend.VERSION_DISABLED) {
                return Reply.empty(s.versionStatus);
            }
            if (s.versionStatus != Backend.VERSION_UPDATE && s.versionStatus != Backend.VERSION_DISABLED) {
                return Reply.empty(Backend.VERSION_UP_TO_DATE);
            }
            int vc = (int) num(a[0], "INVALID_PARAMETER") + 1;
            byte[] apk = s.file("gamecenter-update.apk");
            // id 0: the app downloads its own update under file id "0" (DownloadManager)
            return Reply.json(s.versionStatus, map("id", 0, "versionCode", vc, "versionName", "1." + vc,
                    "releaseDate", now(), "description", "<p>New version " + vc + ".</p>",
                    "downloadUrl", s.base + "/files/gamecenter-update.apk", "md5hash", Store.md5(apk)));
        });
    }
}
