package com.pelvavik.plugin;

import java.util.ArrayList;
import java.util.List;

/**
 * 广告素材信息：点击方式、链接、唤起信息与监测链接
 */
public class AdInfo {
    public int actionType;// 1、4 内置页面打开，2 落地页，3 先获取点击链接
    public String clickUrl;
    public String appId;
    public String adn;
    public String prefetchToken;
    public DeepLinkInfo deepLink;
    public List<TrackingInfo> trackings = new ArrayList<>();
}
