package com.obvenix.adlib;

import java.util.ArrayList;

/**
 * One ad as the ad server answers it (code 200 = an ad, else message tells why not).
 */
public class AdData {
    public int code;
    public String message;
    /** html of the ad; type 12 is a fragment that gets wrapped into a page */
    public String content;
    public int type;
    public String clickUrl;
    public String deepLink;
    /** 1: open in the ad browser, 2: download */
    public int openType;
    public String adName;
    public String appName;
    public String title;
    public String logoUrl;
    public String bannerUrl;
    public String imageUrl;
    public String filePath;
    public String sign;
    public ArrayList<String> trackUrls = new ArrayList<>();
    public ArrayList<String> showUrls = new ArrayList<>();
    public ArrayList<String> preClickTracks = new ArrayList<>();
    public ArrayList<String> postClickTracks = new ArrayList<>();

    @Override
    public String toString() {
        return "AdData{code=" + code + ", type=" + type + ", title=" + title + ", clickUrl=" + clickUrl + "}";
    }
}
