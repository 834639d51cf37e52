package com.mob.adpush.model;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * One push ad: its form (1 notification, 2 in-notification, 3 icon), content, targets and report
 * urls (exposure, click, track) with the key their parameters are encrypted with.
 */
public class AdInfo implements Serializable {
    private static final long serialVersionUID = 1L;

    public String id;
    public String adLocationId;
    public int adForm;
    public String requestId;
    public String workId;
    public String title;
    public String content;
    public String iconUrl;
    public ArrayList<String> imageUrls = new ArrayList<>();
    public String deepLink;
    public String landingUrl;
    public String exposureUrl;
    public String clickUrl;
    public String trackUrl;
    public String secretKey;

    /** an ad of the answer for the location, or null when the map has no ad id */
    public static AdInfo fromMap(HashMap<String, Object> map, String adLocationId) {
        if (map == null || map.get("id") == null) {
            return null;
        }
        AdInfo info = new AdInfo();
        info.id = String.valueOf(map.get("id"));
        info.adLocationId = adLocationId;
        Object form = map.get("adForm");
        info.adForm = form instanceof Number ? ((Number) form).intValue() : 0;
        info.requestId = str(map.get("requestId"));
        info.title = str(map.get("title"));
        info.content = str(map.get("content"));
        info.iconUrl = str(map.get("iconUrl"));
        Object images = map.get("imageUrls");
        if (images instanceof List) {
            for (Object o : (List<?>) images) {
                info.imageUrls.add(String.valueOf(o));
            }
        }
        info.deepLink = str(map.get("deepLink"));
        info.landingUrl = str(map.get("landingUrl"));
        info.exposureUrl = str(map.get("exposureUrl"));
        info.clickUrl = str(map.get("clickUrl"));
        info.trackUrl = str(map.get("trackUrl"));
        info.secretKey = str(map.get("secretKey"));
        return info;
    }

    private static String str(Object o) {
        return o == null ? "" : String.valueOf(o);
    }
}
