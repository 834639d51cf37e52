package com.pelvavik.plugin;

import android.app.Activity;

/**
 * 广告平台 18 的全屏视频广告：由该平台的插件加载，与平台 3 的加载方式相同
 */
public class Platform18FullScreenAd extends Platform3FullScreenAd {

    public Platform18FullScreenAd(Activity context, AdItem item, FullScreenListener listener) {
        super(context, item, listener);
    }

    @Override
    public int getAdType() {
        return 18;
    }
}
