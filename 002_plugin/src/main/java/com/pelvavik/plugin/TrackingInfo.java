package com.pelvavik.plugin;

import java.util.ArrayList;
import java.util.List;

/**
 * 监测链接：事件类型与链接
 */
public class TrackingInfo {
    public int type;
    public List<String> urls = new ArrayList<>();

    public TrackingInfo(int type, List<String> urls) {
        this.type = type;
        this.urls = urls;
    }
}
