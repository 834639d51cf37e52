package com.melratix.model;

import java.util.ArrayList;
import java.util.List;

/**
 * One ad unit of the config: the app's key, its format ("_banner", "_splash", "_insters",
 * "_native"), the network channel that serves it ("ht", "baidu", "gdt"), the network's ids and
 * the tracking urls.
 */
public class AdInfo {
    private String key;
    private String type;
    private String channel;
    private String adId;
    private String appKey;
    private List<String> req_track = new ArrayList<>();
    private List<String> res_track = new ArrayList<>();
    private List<String> show_track = new ArrayList<>();
    private List<String> click_track = new ArrayList<>();

    public String getKey() {
        return key;
    }

    /** the key with its format, e.g. "abc_banner" */
    public String getKeySuffix() {
        return key + type;
    }

    /** the registry name of the adapter, e.g. "ht_banner" */
    public String getChannelSuffix() {
        return channel + type;
    }

    public String getAdId() {
        return adId;
    }

    public String getAppKey() {
        return appKey;
    }

    public List<String> getReq_track() {
        return req_track;
    }

    public List<String> getRes_track() {
        return res_track;
    }

    public List<String> getShow_track() {
        return show_track;
    }

    public List<String> getClick_track() {
        return click_track;
    }
}
