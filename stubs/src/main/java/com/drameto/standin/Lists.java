// Stand-in for the app's servers, part 3: the lists that follow the request, computed from the data set's
// works (standin/comics.json, standin/novels.json) and news (standin/articles.json): search by keyword and
// type, the category / latest / rank filters, the novel category list, the news of a tag, and the praise
// of an article, counted here and served back in the lists. The data set fits one page: a later page is
// empty.
package com.drameto.standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

final class Lists {

    /** praise given to an article, by article id */
    private final Map<String, Integer> praise = new LinkedHashMap<>();

    /** the answer for a list path (segments of the path without ".json"), or null for another path */
    StandInServer.Answer answer(String[] seg) {
        String page = seg[seg.length - 1];
        List<JsonObject> rows = new ArrayList<>();
        String sort = null;
        if (seg.length == 3 && seg[0].equals("search") && seg[1].equals("hot")) {
            // hot words: the names of the type's works
            for (JsonObject w : works(seg[2])) {
                JsonObject word = new JsonObject();
                word.add("id", w.get("id"));
                word.add("name", w.get("name"));
                rows.add(word);
            }
        } else if (seg[0].equals("search") && (seg.length == 4 && seg[1].equals("fuzzy") || seg.length == 5 && seg[1].equals("show"))) {
            // suggestions and results: the type's (0 comics, 1 novels) works whose title or authors hold the keyword
            String key = URLDecoder.decode(seg[3], StandardCharsets.UTF_8).toLowerCase();
            for (JsonObject w : works(seg[2])) {
                if (w.get("name").getAsString().toLowerCase().contains(key) || w.get("authors").getAsString().toLowerCase().contains(key)) {
                    JsonObject r = brief(w);
                    r.add("title", w.get("name"));
                    rows.add(r);
                }
            }
        } else if (seg.length == 3 && seg[0].equals("classify")) {
            // category filter: classify/<chosen tag ids joined by "-">/<page>
            for (JsonObject w : works("0")) {
                if (hasTags(w, seg[1].split("-"))) {
                    rows.add(brief(w));
                }
            }
        } else if (seg.length == 3 && seg[0].equals("latest")) {
            // latest updates: latest/<100 all, 1 original, 0 translated>/<page>, newest first
            for (JsonObject w : works("0")) {
                if (seg[1].equals("100") || w.get("original").getAsString().equals(seg[1])) {
                    rows.add(brief(w));
                }
            }
            sort = "last_updatetime";
        } else if (seg.length == 5 && seg[0].equals("rank")) {
            // ranks: rank/<category tag>/<time: day, week, month, all>/<kind: popularity, comments, subscriptions>/<page>;
            // a work's "rank" holds its count per kind and time; works without any are not ranked
            for (JsonObject w : works("0")) {
                int count = seg[2].matches("[0-3]") && seg[3].matches("[0-2]")
                        ? w.getAsJsonArray("rank").get(Integer.parseInt(seg[3])).getAsJsonArray().get(Integer.parseInt(seg[2])).getAsInt() : 0;
                if (count > 0 && hasTags(w, new String[]{seg[1]})) {
                    JsonObject r = brief(w);
                    r.addProperty("num", String.valueOf(count));
                    r.add("chapter_name", w.get("last_update_chapter_name"));
                    r.add("chaper_id", w.get("last_update_chapter_id"));
                    rows.add(r);
                }
            }
            sort = "num";
        } else if (seg.length == 5 && seg[0].equals("novel") && seg[1].matches("\\d+")) {
            // novel categories: novel/<category tag>/<progress tag>/<order: the data set's>/<page>
            for (JsonObject w : works("1")) {
                if (hasTags(w, new String[]{seg[1], seg[2]})) {
                    rows.add(brief(w));
                }
            }
        } else if (seg.length == 5 && seg[0].equals("v3") && seg[1].equals("article") && seg[2].equals("list")) {
            // news: v3/article/list/<tag, 0 every tag>/<page>, with the praise given here
            for (JsonElement e : articles()) {
                JsonObject a = e.getAsJsonObject();
                if (seg[3].equals("0") || a.get("tag_id").getAsString().equals(seg[3])) {
                    a.addProperty("mood_amount", a.get("mood_amount").getAsInt() + praise.getOrDefault(a.get("article_id").getAsString(), 0));
                    rows.add(a);
                }
            }
        } else if (seg.length == 3 && seg[0].equals("article") && seg[1].equals("mood")) {
            // praise of an article: article/mood/<id>
            for (JsonElement e : articles()) {
                if (e.getAsJsonObject().get("article_id").getAsString().equals(seg[2])) {
                    praise.merge(seg[2], 1, Integer::sum);
                    return StandInServer.Answer.json(StandInServer.error(0, "ok"));
                }
            }
            return StandInServer.Answer.json(StandInServer.error(1, "文章不存在"));
        } else {
            return null;
        }
        if (!page.equals("0") && !seg[1].equals("hot") && !seg[1].equals("fuzzy")) {
            rows.clear();
        }
        if (sort != null) {
            String key = sort;
            rows.sort(Comparator.comparingLong((JsonObject r) -> r.get(key).getAsLong()).reversed());
        }
        JsonArray out = new JsonArray();
        rows.forEach(out::add);
        return StandInServer.Answer.json(out);
    }

    /** the works of a type: comics for "0", novels for "1", none for another type */
    private static List<JsonObject> works(String type) {
        List<JsonObject> out = new ArrayList<>();
        if (type.equals("0") || type.equals("1")) {
            for (JsonElement e : StandInServer.readJson(type.equals("0") ? "standin/comics.json" : "standin/novels.json").getAsJsonArray()) {
                out.add(e.getAsJsonObject());
            }
        }
        return out;
    }

    private static JsonArray articles() {
        return StandInServer.readJson("standin/articles.json").getAsJsonArray();
    }

    /** whether the work carries each of the tag ids that is not 0 ("all") */
    private static boolean hasTags(JsonObject w, String[] tags) {
        List<String> own = new ArrayList<>();
        w.getAsJsonArray("tags").forEach(t -> own.add(t.getAsString()));
        return Arrays.stream(tags).allMatch(t -> t.equals("0") || own.contains(t));
    }

    /** the work's row without the data set's filter fields */
    private static JsonObject brief(JsonObject w) {
        JsonObject r = w.deepCopy();
        r.remove("tags");
        r.remove("original");
        r.remove("rank");
        return r;
    }
}
