// Stand-in for the app's servers, part 2: the answers that depend on what the app posted before
// (kept in memory for the life of the StandInServer): registrations and logins, profile edits,
// comments and praise, subscriptions, read records; plus the generated files (page pictures,
// chapter zips), the version check, which answers after the version the app sends, and the promo panel
// of the app's channel.
package com.drameto.standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.Map;
import java.util.Set;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

final class Store {

    private static final String API = "v2.api.comicsite.example";
    private static final String USER = "user.comicsite.example";
    private static final String RECORD = "interface.comicsite.example";

    private final Map<String, JsonObject> users = new LinkedHashMap<>();
    /** comments, praise and reports (see Comments) */
    private final Comments commentStore = new Comments();
    /** search, filters, ranks, news and their praise (see Lists) */
    private final Lists lists = new Lists();
    private final Map<String, JsonArray> comments = new LinkedHashMap<>();
    /** posted viewpoints by "<comic>/<chapter>" */
    private final Map<String, JsonArray> voices = new LinkedHashMap<>();
    private final Map<String, Set<String>> subscriptions = new LinkedHashMap<>();
    private final Map<String, Map<String, JsonObject>> records = new LinkedHashMap<>();
    /** the redeem cards of the data set (number -> password); a used card is removed */
    private final Map<String, String> cards = new LinkedHashMap<>(Map.of("VIP20260001", "123456"));
    private int nextId = 1000;
    /** how many "guess you like" blocks have been served */
    private int guesses;
    private final Pay pay = new Pay();
    private final Captcha captcha = new Captcha();

    /** the answer for a request that reads or changes kept data, or null to serve the data set's file */
    synchronized StandInServer.Answer answer(String host, String path, Map<String, String> p) {
        if (host.startsWith("images.")) {
            byte[] png = StandInServer.readResource("standin/placeholder.png");
            return new StandInServer.Answer(200, "image/png", png);
        }
        if (host.startsWith("imgzip.")) {
            // /<first letter>/<comic>/<chapter>.zip: the pages of that chapter
            String[] seg = path.replaceFirst("\\.zip$", "").substring(1).split("/");
            JsonElement chapter = seg.length == 3
                    ? StandInServer.readJson("standin/" + API + "/chapter/" + seg[1] + "/" + seg[2] + ".json") : null;
            return chapter == null ? StandInServer.Answer.json(404, StandInServer.error(1, "not found: " + path))
                    : new StandInServer.Answer(200, "application/zip", chapterZip(chapter.getAsJsonObject().getAsJsonArray("page_url")));
        }
        if (host.equals("api.comicsite.example") && path.equals("/dynamic/activity")) {
            // the promo panel of the app's channel, if it has one
            JsonElement promo = StandInServer.readJson("standin/activities.json").getAsJsonObject()
                    .get(p.getOrDefault("channel_id", ""));
            return StandInServer.Answer.json(promo == null ? StandInServer.error(1, "暂无活动") : ok(promo));
        }
        if (host.equals(USER) || host.equals("user.drameto.com") || (host.equals("v2.api.drameto.com") && path.equals("/scan/login"))) {
            return user(path, p);
        }
        if (host.equals(RECORD)) {
            return record(path, p);
        }
        if (host.equals("v2.api.drameto.com") && path.startsWith("/captcha/")) {
            return captcha.answer(path, p);
        }
        if (host.equals(Pay.HOST)) {
            return pay.answer(path, p, users.get(p.getOrDefault("uid", "")));
        }
        if (host.equals(API) || host.equals("v2.api.drameto.com")) {
            return api(path, p);
        }
        // the version check /dynamic/comicversion/<platform>: the platform's latest release if it is newer
        // than the sent version (compared as text, as the app does), else the sent version (no update)
        if (host.equals("api.comicsite.example") && path.startsWith("/dynamic/comicversion/")) {
            JsonElement latest = StandInServer.readJson("standin/" + host + path + ".json");
            String sent = p.getOrDefault("version", "");
            if (latest != null && latest.getAsJsonObject().get("version").getAsString().compareTo(sent) <= 0) {
                latest = new JsonObject();
                latest.getAsJsonObject().addProperty("version", sent);
            }
            return latest == null ? null : StandInServer.Answer.json(latest);
        }
        return null;
    }

    // ---- accounts ----

    /** the QR codes of scan login that the web login page shows, waiting for a confirmation */
    private final Set<String> scanTokens = new LinkedHashSet<>(Set.of("scan-token-1"));

    private StandInServer.Answer user(String path, Map<String, String> p) {
        if (path.equals("/register/m_submit")) {
            String name = first(p, "nickname", "email", "tel");
            if (name == null || name.isEmpty() || findUser(name) != null) {
                return StandInServer.Answer.json(StandInServer.error(1, "用户名已存在"));
            }
            JsonObject u = new JsonObject();
            String uid = String.valueOf(nextId++);
            u.addProperty("uid", uid);
            u.addProperty("nickname", name);
            u.addProperty("photo", "http://images.comic.example/avatar/" + uid + ".png");
            u.addProperty("dmzj_token", "token" + uid);
            u.addProperty("passwd", p.getOrDefault("passwd", ""));
            users.put(uid, u);
            return StandInServer.Answer.json(elder(publicUser(u)));
        }
        if (path.equals("/login/m_confirm")) {
            JsonObject u = findUser(first(p, "nickname", "email", "tel"));
            if (u == null || !u.get("passwd").getAsString().equals(p.getOrDefault("passwd", ""))) {
                return StandInServer.Answer.json(StandInServer.error(1, "用户名或密码错误"));
            }
            return StandInServer.Answer.json(elder(publicUser(u)));
        }
        if (path.equals("/register/verify")) {
            boolean taken = findUser(p.get("content")) != null;
            return StandInServer.Answer.json(taken ? StandInServer.error(1, "已被使用") : elder(new JsonObject()));
        }
        if (path.equals("/account/sendcode")) {
            // the phone-binding screen's SMS code (the teen-mode screen's comes with its slide captcha)
            String tel = p.getOrDefault("tel", "");
            if (!tel.matches("1\\d{10}")) {
                return StandInServer.Answer.json(StandInServer.error(1, "请输入正确的手机号"));
            }
            captcha.send(tel);
            return StandInServer.Answer.json(StandInServer.error(0, "验证码已发送"));
        }
        if (path.equals("/account/verifytel") || path.equals("/account/setpwd")) {
            JsonObject u = users.get(p.getOrDefault("uid", ""));
            if (u == null || !u.get("dmzj_token").getAsString().equals(p.get("dmzj_token"))) {
                return StandInServer.Answer.json(StandInServer.error(1, "请先登录"));
            }
            if (path.equals("/account/setpwd")) {
                u.addProperty("passwd", p.getOrDefault("passwd", ""));
                return StandInServer.Answer.json(ok(null));
            }
            // the phone is bound to the user when the code is the one sent to it
            String tel = p.getOrDefault("tel", "");
            if (!captcha.verify(tel, p.get("valid_code"))) {
                return StandInServer.Answer.json(StandInServer.error(1, "验证码错误"));
            }
            u.addProperty("tel", tel);
            return StandInServer.Answer.json(ok(null));
        }
        if (path.equals("/scan/login")) {
            // a registered user confirms a QR code the web login page shows; each code logs in once
            JsonObject out = new JsonObject();
            if (!users.containsKey(p.getOrDefault("scan_uid", ""))) {
                out.addProperty("status", 401);
                out.addProperty("msg", "请先登录");
            } else if (!scanTokens.remove(p.getOrDefault("scan_token", ""))) {
                out.addProperty("status", 404);
                out.addProperty("msg", "二维码已失效，请刷新后重新扫码");
            } else {
                out.addProperty("status", 200);
                out.addProperty("msg", "登录成功");
            }
            return StandInServer.Answer.json(out);
        }
        return null;
    }

    private JsonObject findUser(String name) {
        for (JsonObject u : users.values()) {
            if (u.get("nickname").getAsString().equals(name)) {
                return u;
            }
        }
        return null;
    }

    /** the older user API answers with "result": 1 and the user both at the top and as "data" */
    private static JsonObject elder(JsonObject u) {
        u.add("data", u.deepCopy());
        u.addProperty("result", 1);
        return u;
    }

    private static JsonObject publicUser(JsonObject u) {
        JsonObject copy = u.deepCopy();
        copy.remove("passwd");
        return copy;
    }

    // ---- comics, comments, subscriptions, profile ----

    private StandInServer.Answer api(String path, Map<String, String> p) {
        String[] seg = path.replaceFirst("\\.json$", "").substring(1).split("/");
        StandInServer.Answer comment = commentStore.answer(path, seg, p, users);
        if (comment != null) {
            return comment;
        }
        StandInServer.Answer listed = lists.answer(seg);
        if (listed != null) {
            return listed;
        }
        if (path.equals("/comment/add") || path.equals("/old/comment/add") || path.equals("/comment2/add")) {
            String key = seg[0].equals("comment") ? "comment" : seg[0];
            JsonObject c = new JsonObject();
            String id = String.valueOf(nextId++);
            c.addProperty("id", id);
            c.addProperty("comment_id", id);
            for (String k : new String[]{"content", "sender_uid", "obj_id", "to_uid", "to_comment_id", "origin_comment_id", "type"}) {
                c.addProperty(k, p.getOrDefault(k, "0"));
            }
            JsonObject u = users.get(p.getOrDefault("sender_uid", ""));
            c.addProperty("nickname", u == null ? "游客" : u.get("nickname").getAsString());
            c.addProperty("cover", u == null ? "" : u.get("photo").getAsString());
            c.addProperty("like_amount", 0);
            c.addProperty("reply_amount", 0);
            c.addProperty("create_time", String.valueOf(System.currentTimeMillis() / 1000));
            comments.computeIfAbsent(key + "/" + p.getOrDefault("type", "0") + "/" + p.getOrDefault("obj_id", "0"),
                    k -> new JsonArray()).add(c);
            return StandInServer.Answer.json(ok(c));
        }
        if (path.equals("/comment/agree") || path.equals("/old/comment/agree")) {
            String id = first(p, "comment_id", "id");
            for (JsonArray list : comments.values()) {
                for (JsonElement e : list) {
                    JsonObject c = e.getAsJsonObject();
                    if (c.get("id").getAsString().equals(id)) {
                        c.addProperty("like_amount", c.get("like_amount").getAsInt() + 1);
                    }
                }
            }
            return StandInServer.Answer.json(ok(null));
        }
        // comment lists: /<comment|old/comment|comment2>/<type>/<obj_id>/<page>.json, newest first
        String listKey = null;
        if (seg.length == 4 && (seg[0].equals("comment") || seg[0].equals("comment2"))) {
            listKey = seg[0] + "/" + seg[1] + "/" + seg[2];
        } else if (seg.length == 5 && seg[0].equals("old") && seg[1].equals("comment")) {
            listKey = "old/" + seg[2] + "/" + seg[3];
        }
        if (listKey != null && seg[seg.length - 1].matches("\\d+")) {
            JsonArray out = new JsonArray();
            if (seg[seg.length - 1].equals("0")) {
                JsonArray list = comments.getOrDefault(listKey, new JsonArray());
                for (int i = list.size() - 1; i >= 0; i--) {
                    out.add(list.get(i));
                }
            }
            return StandInServer.Answer.json(out);
        }
        // viewpoints ("voices") of a chapter's ad page: posted ones come after the data set's hot ones
        if (path.equals("/viewPoint/add")) {
            JsonObject v = new JsonObject();
            v.addProperty("id", String.valueOf(nextId++));
            v.addProperty("title", p.getOrDefault("content", ""));
            v.addProperty("uid", p.getOrDefault("uid", ""));
            voices.computeIfAbsent(p.getOrDefault("sub_type", "") + "/" + p.getOrDefault("third_type", ""),
                    k -> new JsonArray()).add(v);
            return StandInServer.Answer.json(ok(v));
        }
        if (path.equals("/viewPoint/praise")) {
            return StandInServer.Answer.json(ok(null));
        }
        if (seg.length == 3 && seg[0].equals("hotView")) {
            JsonElement hot = StandInServer.readJson("standin/" + API + path);
            JsonArray out = hot == null ? new JsonArray() : hot.getAsJsonArray();
            out.addAll(voices.getOrDefault(seg[1] + "/" + seg[2], new JsonArray()));
            return StandInServer.Answer.json(out);
        }
        if (path.equals("/subscribe/add") || path.equals("/subscribe/cancel")) {
            Set<String> subs = subscriptions.computeIfAbsent(p.getOrDefault("uid", "") + "/" + p.getOrDefault("type", "0"),
                    k -> new LinkedHashSet<>());
            for (String id : p.getOrDefault("obj_ids", "").split(",")) {
                if (path.endsWith("add")) {
                    subs.add(id.trim());
                } else {
                    subs.remove(id.trim());
                }
            }
            return StandInServer.Answer.json(ok(null));
        }
        // whether subscribed: /subscribe/<type>/<uid>/<obj_id> (SubScribeManager.whetherSubscribe's order)
        if (seg.length == 4 && seg[0].equals("subscribe")) {
            boolean on = subscriptions.getOrDefault(seg[2] + "/" + seg[1], Set.of()).contains(seg[3]);
            return StandInServer.Answer.json(on ? ok(null) : StandInServer.error(1, "未订阅"));
        }
        // subscription lists: /v3/subscribe/<type>/<uid>/<page>.json and /UCenter/subscribe (uid, type posted)
        if ((seg.length == 5 && seg[0].equals("v3") && seg[1].equals("subscribe")) || path.equals("/UCenter/subscribe")) {
            String uid = seg.length == 5 ? seg[3] : p.getOrDefault("uid", "");
            String type = seg.length == 5 ? seg[2] : p.getOrDefault("type", "0");
            JsonArray out = new JsonArray();
            if (seg.length != 5 || seg[4].equals("0")) {
                for (String id : subscriptions.getOrDefault(uid + "/" + type, Set.of())) {
                    JsonElement desc = StandInServer.readJson("standin/" + API + "/comic/" + id + ".json");
                    JsonObject s = new JsonObject();
                    s.addProperty("id", id);
                    s.addProperty("obj_id", id);
                    if (desc != null) {
                        s.addProperty("name", desc.getAsJsonObject().get("title").getAsString());
                        s.addProperty("cover", desc.getAsJsonObject().get("cover").getAsString());
                        s.addProperty("sub_update", desc.getAsJsonObject().get("last_update_chapter_name").getAsString());
                    }
                    out.add(s);
                }
            }
            return StandInServer.Answer.json(out);
        }
        if (path.equals("/card/exchange")) {
            String number = p.getOrDefault("number", "");
            if (!p.getOrDefault("password", "").equals(cards.get(number))) {
                return StandInServer.Answer.json(StandInServer.error(1, "卡号或密码错误"));
            }
            cards.remove(number);
            return StandInServer.Answer.json(ok(null));
        }
        if (path.equals("/account/update")) {
            // the profile screen sends the uid inside the "info" JSON
            JsonObject info = p.containsKey("info") ? JsonParser.parseString(p.get("info")).getAsJsonObject() : null;
            JsonObject u = users.get(p.getOrDefault("uid", info != null && info.has("uid") ? info.get("uid").getAsString() : ""));
            if (u == null) {
                return StandInServer.Answer.json(StandInServer.error(1, "请先登录"));
            }
            if (info != null) {
                for (String k : info.keySet()) {
                    if (!k.equals("uid") && !k.equals("dmzj_token")) {
                        u.add(k.equals("signature") ? "description" : k, info.get(k));
                    }
                }
            }
            JsonObject data = new JsonObject();
            data.add("photo", u.get("photo"));
            return StandInServer.Answer.json(ok(data));
        }
        // the comic feed's blocks: /recommend/batchUpdate, category_id 49 (the uid's comic subscriptions) or
        // 50 (guess you like: the latest list's comics, each request starting one comic further on)
        if (path.equals("/recommend/batchUpdate")) {
            String category = p.getOrDefault("category_id", "");
            java.util.List<String> ids = new java.util.ArrayList<>();
            if (category.equals("49")) {
                ids.addAll(subscriptions.getOrDefault(p.getOrDefault("uid", "") + "/mh", Set.of()));
            } else {
                JsonArray latest = StandInServer.readJson("standin/comics.json").getAsJsonArray();
                for (int i = 0; i < latest.size(); i++) {
                    ids.add(latest.get((i + guesses) % latest.size()).getAsJsonObject().get("id").getAsString());
                }
                guesses++;
            }
            JsonArray data = new JsonArray();
            for (String id : ids) {
                JsonElement desc = StandInServer.readJson("standin/" + API + "/comic/" + id + ".json");
                if (desc != null) {
                    JsonObject c = desc.getAsJsonObject();
                    JsonObject b = new JsonObject();
                    b.addProperty("id", id);
                    b.addProperty("obj_id", id);
                    b.add("title", c.get("title"));
                    b.add("sub_title", c.get("last_update_chapter_name"));
                    b.add("cover", c.get("cover"));
                    b.addProperty("type", 1);
                    b.addProperty("url", "");
                    b.add("authors", c.getAsJsonArray("authors").get(0).getAsJsonObject().get("tag_name"));
                    data.add(b);
                }
            }
            // each block's own sort puts it right after the v3/recommend.json block of sort - 1:
            // guess you like (2) after the banner (1), my subscriptions (4) after 热门连载 (3)
            JsonObject block = new JsonObject();
            block.addProperty("category_id", category);
            block.addProperty("title", category.equals("49") ? "我的订阅" : "猜你喜欢");
            block.addProperty("sort", category.equals("49") ? 4 : 2);
            block.add("data", data);
            return StandInServer.Answer.json(ok(block));
        }
        // a user's book lists: /bookList/<type, 0 comics>/<owner type, 0 made by him, else collected>/<uid>.json
        if (seg.length == 4 && seg[0].equals("bookList")) {
            JsonArray out = new JsonArray();
            for (JsonElement e : StandInServer.readJson("standin/" + API + "/bookList/all.json").getAsJsonArray()) {
                JsonObject list = e.getAsJsonObject();
                boolean his = seg[2].equals("0") && list.get("uid").getAsString().equals(seg[3]);
                JsonElement collectors = StandInServer.readJson("standin/" + API + "/bookList/collection/" + list.get("id").getAsString() + ".json");
                for (int i = 0; !seg[2].equals("0") && collectors != null && i < collectors.getAsJsonArray().size(); i++) {
                    his |= collectors.getAsJsonArray().get(i).getAsJsonObject().get("user_id").getAsString().equals(seg[3]);
                }
                if (seg[1].equals("0") && his) {
                    out.add(list);
                }
            }
            return StandInServer.Answer.json(out);
        }
        // user centre: /UCenter/comics/<uid>.json
        if (seg.length == 3 && seg[0].equals("UCenter") && seg[1].equals("comics") && users.containsKey(seg[2])) {
            JsonObject u = publicUser(users.get(seg[2]));
            u.add("cover", u.get("photo"));
            u.add("data", new JsonArray());
            return StandInServer.Answer.json(u);
        }
        return null;
    }

    // ---- read records ----

    private StandInServer.Answer record(String path, Map<String, String> p) {
        if (path.equals("/api/record/getRe")) {
            Map<String, JsonObject> mine = records.computeIfAbsent(p.getOrDefault("uid", "") + "/" + p.getOrDefault("st", "comic"),
                    k -> new LinkedHashMap<>());
            for (JsonElement e : JsonParser.parseString(p.getOrDefault("json", "[]")).getAsJsonArray()) {
                JsonObject in = e.getAsJsonObject();
                JsonObject r = new JsonObject();
                boolean novel = in.has("lnovel_id");
                String id = (novel ? in.get("lnovel_id") : in.get("comicId")).getAsString();
                r.addProperty(novel ? "lnovel_id" : "comic_id", id);
                r.add("chapter_id", novel ? in.get("chapter_id") : in.get("chapterId"));
                if (novel) {
                    r.add("volume_id", in.get("volume_id"));
                    r.add("total_num", in.get("total_num"));
                }
                r.add("record", in.get("page"));
                r.add("viewing_time", in.get("time"));
                JsonElement desc = novel ? null : StandInServer.readJson("standin/" + API + "/comic/" + id + ".json");
                if (desc != null) {
                    r.add("comic_name", desc.getAsJsonObject().get("title"));
                    r.add("cover", desc.getAsJsonObject().get("cover"));
                }
                mine.put(id, r);
            }
            return StandInServer.Answer.json(ok(null));
        }
        if (path.equals("/api/record/delRecords")) {
            Map<String, JsonObject> mine = records.get(p.getOrDefault("uid", "") + "/" + ("3".equals(p.get("tid")) ? "novel" : "comic"));
            if (mine != null) {
                for (String id : p.getOrDefault("id", "").split(",")) {
                    mine.remove(id.trim());
                }
            }
            return StandInServer.Answer.json(ok(null));
        }
        // /api/getReInfo/<comic|novel>/<uid>/<page>
        String[] seg = path.substring(1).split("/");
        if (seg.length == 5 && seg[1].equals("getReInfo")) {
            JsonArray out = new JsonArray();
            records.getOrDefault(seg[3] + "/" + seg[2], Map.of()).values().forEach(out::add);
            return StandInServer.Answer.json(out);
        }
        return null;
    }

    // ---- helpers ----

    /** a chapter zip: the chapter's page pictures, named as in its page urls */
    private static byte[] chapterZip(JsonArray pages) {
        byte[] png = StandInServer.readResource("standin/placeholder.png");
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        try (ZipOutputStream zip = new ZipOutputStream(bytes)) {
            for (JsonElement page : pages) {
                zip.putNextEntry(new ZipEntry(page.getAsString().replaceFirst(".*/", "")));
                zip.write(png);
                zip.closeEntry();
            }
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        return bytes.toByteArray();
    }

    private static String first(Map<String, String> p, String... keys) {
        for (String k : keys) {
            if (p.containsKey(k)) {
                return p.get(k);
            }
        }
        return null;
    }

    private static JsonObject ok(JsonElement data) {
        JsonObject o = StandInServer.error(0, "ok");
        if (data != null) {
            o.add("data", data);
        }
        return o;
    }
}
