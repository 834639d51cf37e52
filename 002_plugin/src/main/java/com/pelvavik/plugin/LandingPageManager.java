package com.pelvavik.plugin;

import android.content.Context;

import java.util.HashMap;
import java.util.Map;

/**
 * 落地页管理：同一链接共用一个落地页
 */
public class LandingPageManager {
    private static final LandingPageManager INSTANCE = new LandingPageManager();

    public final Map<String, LandingPage> pages = new HashMap<>();

    public static LandingPageManager getInstance() {
        return INSTANCE;
    }

    public synchronized LandingPage create(Context context, String url) {
        if (context == null || url == null) {
            return null;
        }
        LandingPage page = pages.get(url);
        if (page == null) {
            page = new LandingPage(context, url);
            pages.put(url, page);
        }
        return page;
    }
}
