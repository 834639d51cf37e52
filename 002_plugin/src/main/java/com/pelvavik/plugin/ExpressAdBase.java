package com.pelvavik.plugin;

import android.app.Activity;

/**
 * 模板插屏广告基类
 */
public abstract class ExpressAdBase extends AdHolderBase {

    public ExpressAdBase(Activity context, AdItem item, ExpressListener listener) {
        super(context, item, listener);
    }

    public abstract void showAd(Activity activity);
}
