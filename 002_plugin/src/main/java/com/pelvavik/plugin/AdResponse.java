package com.pelvavik.plugin;

import java.util.ArrayList;
import java.util.List;

/**
 * 广告配置结果
 */
public class AdResponse {
    public int code = -1;
    public String message;
    public List<List<AdItem>> groups;// 广告分组
    public final List<String> adIds = new ArrayList<>();
    public int cacheType;// 缓存方式
    public long interval;// 缓存时间
    public long timeout;// 超时时间
}
