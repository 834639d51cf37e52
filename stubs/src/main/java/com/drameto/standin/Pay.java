// Stand-in for the app's pay / VIP service (host pay.drameto.com, api.OrderApi): the offer (products
// and VIP comics from standin/pay.drameto.com/offer.json), orders and their state, the member's VIP
// time. A billing stand-in: every order stays unpaid; only a test's own call (markPaid) pays one.
package com.drameto.standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public final class Pay {

    static final String HOST = "pay.drameto.com";

    /** the pay service of the running stand-in server (its orders live as long as that server) */
    private static Pay current;

    private final Map<String, JsonObject> orders = new LinkedHashMap<>();
    private int nextSn = 1;

    Pay() {
        current = this;
    }

    /** For tests only: marks the order paid, as the pay provider's notice would; false if there is no such order. */
    public static boolean markPaid(String sn) {
        Pay pay = current;
        if (pay == null) {
            return false;
        }
        synchronized (pay) {
            return pay.paid(sn);
        }
    }

    private boolean paid(String sn) {
        JsonObject o = orders.get(sn);
        if (o == null) {
            return false;
        }
        o.addProperty("status", 1);
        return true;
    }

    /** user: the posting member as the account store keeps it, or null */
    synchronized StandInServer.Answer answer(String path, Map<String, String> p, JsonObject user) {
        if (user == null || !user.get("dmzj_token").getAsString().equals(p.get("dmzj_token"))) {
            return StandInServer.Answer.json(errno(1, "请先登录"));
        }
        String uid = user.get("uid").getAsString();
        JsonObject offer = StandInServer.readJson("standin/" + HOST + "/offer.json").getAsJsonObject();
        JsonObject out = errno(0, "ok");
        JsonObject data = new JsonObject();
        out.add("data", data);
        switch (path) {
            case "/member/info": {
                JsonObject info = new JsonObject();
                info.addProperty("uid", uid);
                info.add("nickname", user.get("nickname"));
                info.add("photo", user.get("photo"));
                long end = vipEnd(uid);
                JsonObject fee = new JsonObject();
                fee.addProperty("m_cate", end > System.currentTimeMillis() / 1000 ? 1 : 0);
                fee.addProperty("m_period", end);
                info.add("userFeeInfo", fee);
                info.add("payProductsList", offer.get("products"));
                info.add("payComicList", offer.get("comics"));
                data.add("data", info);
                return StandInServer.Answer.json(out);
            }
            case "/order/create": {
                JsonObject product = null;
                for (JsonElement e : offer.getAsJsonArray("products")) {
                    if (e.getAsJsonObject().get("id").getAsString().equals(p.get("product_id"))) {
                        product = e.getAsJsonObject();
                    }
                }
                if (product == null) {
                    return StandInServer.Answer.json(errno(1, "没有这个商品"));
                }
                JsonObject o = new JsonObject();
                String sn = "SN" + (nextSn++);
                o.addProperty("sn", sn);
                o.addProperty("uid", uid);
                o.add("title", product.get("title"));
                o.add("days", product.get("days"));
                o.addProperty("pay_type", Integer.parseInt(p.getOrDefault("pay_type", "1")));
                o.addProperty("status", 0);
                orders.put(sn, o);
                data.addProperty("sn", sn);
                return StandInServer.Answer.json(out);
            }
            case "/order/info": {
                JsonObject o = orders.get(p.get("sn"));
                if (o == null || !o.get("uid").getAsString().equals(uid)) {
                    return StandInServer.Answer.json(errno(1, "没有这个订单"));
                }
                JsonObject info = new JsonObject();
                info.add("sn", o.get("sn"));
                info.add("status", o.get("status"));
                int paid = o.get("status").getAsInt() == 1 ? o.get("days").getAsInt() * 86400 : 0;
                info.addProperty("sec_nums", paid);
                info.addProperty("pay_success_tip", paid > 0 ? "VIP会员已延长" + o.get("days").getAsInt() + "天" : "");
                data.add("orderInfo", info);
                return StandInServer.Answer.json(out);
            }
            case "/order/list": {
                List<JsonElement> mine = new ArrayList<>();
                long start = System.currentTimeMillis() / 1000;
                for (JsonObject o : orders.values()) {
                    if (o.get("uid").getAsString().equals(uid) && o.get("status").getAsInt() == 1) {
                        JsonObject row = new JsonObject();
                        row.add("sn", o.get("sn"));
                        row.add("title", o.get("title"));
                        row.add("pay_type", o.get("pay_type"));
                        row.addProperty("s_time", String.valueOf(start));
                        start += o.get("days").getAsLong() * 86400;
                        row.addProperty("e_time", String.valueOf(start));
                        mine.add(row);
                    }
                }
                data.add("list", page(mine, p));
                return StandInServer.Answer.json(out);
            }
            case "/vip/comic_list": {
                List<JsonElement> comics = new ArrayList<>();
                offer.getAsJsonArray("comics").forEach(comics::add);
                data.add("comicList", page(comics, p));
                return StandInServer.Answer.json(out);
            }
            default:
                return null;
        }
    }

    /** the end of the member's VIP time: the paid orders' days, one after the other from now */
    private long vipEnd(String uid) {
        long end = 0;
        for (JsonObject o : orders.values()) {
            if (o.get("uid").getAsString().equals(uid) && o.get("status").getAsInt() == 1) {
                end = Math.max(end, System.currentTimeMillis() / 1000) + o.get("days").getAsLong() * 86400;
            }
        }
        return end;
    }

    /** page_index (from 1) of page_size rows */
    private static JsonArray page(List<JsonElement> all, Map<String, String> p) {
        int size = Integer.parseInt(p.getOrDefault("page_size", "18"));
        int index = Integer.parseInt(p.getOrDefault("page_index", "1"));
        JsonArray out = new JsonArray();
        for (int i = (index - 1) * size; i >= 0 && i < all.size() && i < index * size; i++) {
            out.add(all.get(i));
        }
        return out;
    }

    private static JsonObject errno(int errno, String msg) {
        JsonObject o = new JsonObject();
        o.addProperty("errno", errno);
        o.addProperty("errmsg", msg);
        return o;
    }
}
