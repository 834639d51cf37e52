// Stand-in for the app's servers, part 3: the comment endpoints of v2.api (special comments "comment/",
// old comments "old/comment/", new comments "comment2/", the user's own comments, praise and reports).
// It starts from the comments of its data set (resources standin/comments.json); what the app posts is
// kept in memory for the life of the StandInServer, so later reads show it.
package com.drameto.standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

final class Comments {

    private static final int PAGE = 20;

    /** "comment|old|comment2/<type>/<obj_id>" -> the comments posted there, oldest first */
    private final Map<String, List<JsonObject>> lists = new LinkedHashMap<>();
    private final List<Map<String, String>> reports = new ArrayList<>();
    /** comment ids are never given twice in one JVM, also across restarts of the server */
    private static int nextId = 5000;

    /** starts with the comments of the data set (standin/comments.json) */
    Comments() {
        JsonElement seed = StandInServer.readJson("standin/comments.json");
        if (seed != null) {
            for (Map.Entry<String, JsonElement> e : seed.getAsJsonObject().entrySet()) {
                List<JsonObject> list = lists.computeIfAbsent(e.getKey(), k -> new ArrayList<>());
                for (JsonElement c : e.getValue().getAsJsonArray()) {
                    list.add(c.getAsJsonObject());
                }
            }
        }
    }

    /** the answer for a comment request, or null when the path is none of them */
    StandInServer.Answer answer(String path, String[] seg, Map<String, String> p, Map<String, JsonObject> users) {
        if (path.equals("/comment/add") || path.equals("/comment2/add") || path.equals("/old/comment/add")) {
            return add(seg[0], p, users);
        }
        if (path.equals("/comment/agree") || path.equals("/old/comment/agree")) {
            JsonObject c = find(p.get("comment_id"));
            if (c == null) {
                return StandInServer.Answer.json(StandInServer.error(1, "评论不存在"));
            }
            String field = c.has("up") ? "up" : "like_amount";
            c.addProperty(field, c.get(field).getAsInt() + 1);
            return StandInServer.Answer.json(ok("点赞成功", null));
        }
        if (path.equals("/comment2/commentReport")) {
            String message = p.getOrDefault("leave_message", "");
            if (find(p.get("comment_id")) == null || message.length() > 200) {
                return StandInServer.Answer.json(StandInServer.error(1, "举报失败"));
            }
            reports.add(new LinkedHashMap<>(p));
            return StandInServer.Answer.json(ok("举报成功", null));
        }
        // detail: /comment/detail/<type>/<obj_id>/<id>.json, /old/comment/detail/<type>/<obj_id>/<id>.json
        if (seg.length == 5 && seg[0].equals("comment") && seg[1].equals("detail")) {
            return detail("comment/" + seg[2] + "/" + seg[3], seg[4]);
        }
        if (seg.length == 6 && seg[0].equals("old") && seg[2].equals("detail")) {
            return detail("old/" + seg[3] + "/" + seg[4], seg[5]);
        }
        // the user's own: /comment/owner/<type>/<uid>/<page>.json, /v3/old/comment/owner/<type>/<uid>/<page>.json
        if (seg.length == 5 && seg[0].equals("comment") && seg[1].equals("owner")) {
            return owner("comment/" + seg[2] + "/", seg[3], Integer.parseInt(seg[4]));
        }
        if (seg.length == 7 && seg[0].equals("v3") && seg[3].equals("owner")) {
            return owner("old/" + seg[4] + "/", seg[5], Integer.parseInt(seg[6]));
        }
        // top comments / announcements of the new list: /comment2/getTopComment/<type>/<2|4>/<obj_id>.json
        if (seg.length == 5 && seg[0].equals("comment2") && seg[1].equals("getTopComment")) {
            JsonArray out = new JsonArray();
            for (JsonObject c : lists.getOrDefault("comment2/" + seg[2] + "/" + seg[4], List.of())) {
                if (c.get("top_status").getAsString().equals(seg[3])) {
                    out.add(withReplies(c, "comment2/" + seg[2] + "/" + seg[4]));
                }
            }
            return StandInServer.Answer.json(out);
        }
        // lists: /comment/<type>/<latest 0|hot 1>/<obj_id>/<page>.json, /old/comment/<type>/<0|1>/<obj_id>/<page>.json
        // (pages from 0), /comment2/<type>/<0|1>/<obj_id>/<size>/<page>.json (pages from 1)
        if (seg.length == 5 && seg[0].equals("comment") && seg[4].matches("\\d+")) {
            return list("comment/" + seg[1] + "/" + seg[3], seg[2], Integer.parseInt(seg[4]), PAGE);
        }
        if (seg.length == 6 && seg[0].equals("old") && seg[1].equals("comment") && seg[5].matches("\\d+")) {
            return list("old/" + seg[2] + "/" + seg[4], seg[3], Integer.parseInt(seg[5]), PAGE);
        }
        if (seg.length == 6 && seg[0].equals("comment2") && seg[5].matches("\\d+")) {
            return list("comment2/" + seg[1] + "/" + seg[3], seg[2], Integer.parseInt(seg[5]) - 1, Integer.parseInt(seg[4]));
        }
        return null;
    }

    private StandInServer.Answer add(String api, Map<String, String> p, Map<String, JsonObject> users) {
        String content = p.getOrDefault("content", "").trim();
        boolean old = api.equals("old");
        String uid = p.getOrDefault(old ? "uid" : "sender_uid", "");
        JsonObject u = users.get(uid);
        if (content.isEmpty()) {
            return StandInServer.Answer.json(StandInServer.error(1, "评论内容不能为空"));
        }
        if (u == null) {
            return StandInServer.Answer.json(StandInServer.error(2, "请先登录"));
        }
        String id = String.valueOf(nextId++);
        String now = String.valueOf(System.currentTimeMillis() / 1000);
        JsonObject c = new JsonObject();
        c.addProperty("id", id);
        c.addProperty("content", content);
        c.addProperty("obj_id", p.getOrDefault("obj_id", "0"));
        c.addProperty("nickname", u.get("nickname").getAsString());
        c.addProperty("avatar_url", u.get("photo").getAsString());
        c.addProperty("is_passed", 1);
        if (old) {
            c.addProperty("uid", uid);
            c.addProperty("pid", p.getOrDefault("pid", "0"));
            c.addProperty("author_id", p.getOrDefault("author_id", ""));
            c.addProperty("author", p.getOrDefault("author", ""));
            c.addProperty("createtime", now);
            c.addProperty("up", 0);
        } else {
            c.addProperty("comment_id", id);
            c.addProperty("sender_uid", uid);
            c.addProperty("cover", u.get("photo").getAsString());
            c.addProperty("to_uid", p.getOrDefault("to_uid", "0"));
            c.addProperty("to_comment_id", p.getOrDefault("to_comment_id", "0"));
            c.addProperty("origin_comment_id", p.getOrDefault("origin_comment_id", "0"));
            c.addProperty("create_time", now);
            c.addProperty("like_amount", 0);
            c.addProperty("reply_amount", 0);
            c.addProperty("top_status", 0);
        }
        lists.computeIfAbsent(api + "/" + p.getOrDefault("type", "0") + "/" + p.getOrDefault("obj_id", "0"),
                k -> new ArrayList<>()).add(c);
        return StandInServer.Answer.json(ok("评论成功", c));
    }

    /** a page of the top-level comments (latest first, or most praised first for "1"), each with its replies */
    private StandInServer.Answer list(String key, String order, int page, int size) {
        List<JsonObject> top = new ArrayList<>();
        for (JsonObject c : lists.getOrDefault(key, List.of())) {
            if (parentOf(c).equals("0")) {
                top.add(0, c);
            }
        }
        if (order.equals("1")) {
            top.sort((a, b) -> likes(b) - likes(a));
        }
        JsonArray out = new JsonArray();
        for (int i = Math.max(page, 0) * size; i < top.size() && i < (Math.max(page, 0) + 1) * size; i++) {
            out.add(withReplies(top.get(i), key));
        }
        return StandInServer.Answer.json(out);
    }

    private StandInServer.Answer detail(String key, String id) {
        for (JsonObject c : lists.getOrDefault(key, List.of())) {
            if (c.get("id").getAsString().equals(id)) {
                return StandInServer.Answer.json(withReplies(c, key));
            }
        }
        return StandInServer.Answer.json(404, StandInServer.error(1, "评论不存在"));
    }

    private StandInServer.Answer owner(String prefix, String uid, int page) {
        JsonArray out = new JsonArray();
        if (page > 0) {
            return StandInServer.Answer.json(out);
        }
        for (Map.Entry<String, List<JsonObject>> e : lists.entrySet()) {
            if (!e.getKey().startsWith(prefix)) {
                continue;
            }
            for (JsonObject c : e.getValue()) {
                if (!uid.equals(c.has("uid") ? c.get("uid").getAsString() : c.get("sender_uid").getAsString())) {
                    continue;
                }
                JsonObject m = new JsonObject();
                String objId = c.get("obj_id").getAsString();
                m.addProperty("comment_id", c.get("id").getAsString());
                m.addProperty("content", c.get("content").getAsString());
                m.add("create_time", c.has("createtime") ? c.get("createtime") : c.get("create_time"));
                m.addProperty("like_amount", String.valueOf(likes(c)));
                m.addProperty("reply_amount", String.valueOf(replies(c, e.getKey()).size()));
                m.addProperty("obj_id", objId);
                m.addProperty("origin_comment_id", parentOf(c));
                JsonElement desc = StandInServer.readJson("standin/v2.api.comicsite.example/comic/" + objId + ".json");
                m.addProperty("obj_name", desc == null ? objId : desc.getAsJsonObject().get("title").getAsString());
                m.addProperty("obj_cover", desc == null ? "" : desc.getAsJsonObject().get("cover").getAsString());
                out.add(m);
            }
        }
        return StandInServer.Answer.json(out);
    }

    /** a copy of the comment with its replies: "masterComment" (special, new) or "reply" {total, data} (old) */
    private JsonObject withReplies(JsonObject c, String key) {
        JsonObject copy = c.deepCopy();
        JsonArray data = new JsonArray();
        for (JsonObject r : replies(c, key)) {
            data.add(r.deepCopy());
        }
        if (c.has("uid")) {
            JsonObject reply = new JsonObject();
            reply.addProperty("total", data.size());
            reply.add("data", data);
            copy.add("reply", reply);
        } else {
            copy.add("masterComment", data);
            copy.addProperty("reply_amount", data.size());
        }
        return copy;
    }

    private List<JsonObject> replies(JsonObject c, String key) {
        List<JsonObject> out = new ArrayList<>();
        String id = c.get("id").getAsString();
        for (JsonObject r : lists.getOrDefault(key, List.of())) {
            if (parentOf(r).equals(id)) {
                out.add(0, r);
            }
        }
        return out;
    }

    private static String parentOf(JsonObject c) {
        return (c.has("pid") ? c.get("pid") : c.get("origin_comment_id")).getAsString();
    }

    private static int likes(JsonObject c) {
        return (c.has("up") ? c.get("up") : c.get("like_amount")).getAsInt();
    }

    private JsonObject find(String id) {
        for (List<JsonObject> list : lists.values()) {
            for (JsonObject c : list) {
                if (c.get("id").getAsString().equals(id)) {
                    return c;
                }
            }
        }
        return null;
    }

    private static JsonObject ok(String msg, JsonElement data) {
        JsonObject o = StandInServer.error(0, msg);
        if (data != null) {
            o.add("data", data);
        }
        return o;
    }
}
