package com.pelvavik.plugin;

import org.json.JSONObject;

/**
 * 单个广告源配置
 */
public class AdItem implements Comparable<AdItem> {
    public String id;
    public String slotId;
    public int sourceType;// 广告平台
    public int subType;// 广告类型
    public String appId;
    public String appKey;
    public String posId;
    public double price;
    public int priceMode;
    public int width;
    public int height;
    public long timeoutMs;
    public boolean muted;
    public AdPolicy policy;
    public int sp;
    public int showType;
    public int nast;
    public int bidType;
    public String wai;
    public String extra;
    public String desc;
    public JSONObject json;
    public JSONObject requestJson;
    public long loadCost;
    public long costTime;
    public String clickX;
    public String clickY;

    public static AdItem parse(JSONObject json, SlotConfig slot) {
        AdItem item = new AdItem();
        item.json = json;
        item.slotId = slot.slotId;
        item.id = json.optString("id");
        item.sourceType = json.optInt("sourceType");
        item.subType = json.optInt("subType");
        item.appId = json.optString("appId");
        item.appKey = json.optString("appKey");
        item.posId = json.optString("posId");
        item.price = json.optDouble("price", 0);
        item.priceMode = json.optInt("priceMode");
        item.width = json.optInt("width");
        item.height = json.optInt("height");
        item.timeoutMs = json.optLong("timeout", 3000L);
        item.muted = json.optBoolean("muted", true);
        return item;
    }

    public JSONObject toJson() {
        JSONObject object = new JSONObject();
        try {
            object.put("id", id);
            object.put("slotId", slotId);
            object.put("sourceType", sourceType);
            object.put("subType", subType);
            object.put("appId", appId);
            object.put("posId", posId);
            object.put("price", price);
            object.put("extra", extra);
        } catch (Exception ignored) {
        }
        return object;
    }

    /**
     * Higher prices first.
     */
    @Override
    public int compareTo(AdItem other) {
        return Double.compare(other.price, price);
    }

    @Override
    public String toString() {
        return "AdItem{" + id + ", source=" + sourceType + ", price=" + price + "}";
    }
}
