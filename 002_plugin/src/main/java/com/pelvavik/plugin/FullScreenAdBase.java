package com.pelvavik.plugin;

import android.app.Activity;

/**
 * 全屏视频广告基类
 */
public abstract class FullScreenAdBase extends AdHolderBase {

    public FullScreenAdBase(Activity context, AdItem item, FullScreenListener listener) {
        super(context, item, listener);
    }

    public abstract void showAd(Activity activity);
}
