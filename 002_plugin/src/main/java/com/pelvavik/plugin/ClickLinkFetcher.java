package com.pelvavik.plugin;

import org.json.JSONObject;

/**
 * 请求真实点击链接：返回 {"clickId": ..., "url": ...}
 */
public final class ClickLinkFetcher {
    public static String referer;

    public static ClickLinkInfo fetch(String url) throws Exception {
        RequestResult request = new RequestResult();
        request.url = url;
        ConnectionHolder holder = new AdHttpClient(3000, 3000).execute(request);
        try {
            if (referer != null) {
                holder.getConnection().setRequestProperty("Referer", referer);
            }
            if (holder.getResponseCode() != 200) {
                return null;
            }
            JSONObject json = new JSONObject(holder.readBody());
            ClickLinkInfo info = new ClickLinkInfo();
            info.clickId = json.optString("clickId");
            info.url = json.optString("url");
            return info;
        } finally {
            holder.getConnection().disconnect();
        }
    }
}
