package com.pelvavik.plugin;

import android.app.Activity;

/**
 * 广告平台 12 的全屏视频广告：由该平台的插件加载
 */
public class Platform12FullScreenAd extends FullScreenAdBase {

    public Platform12FullScreenAd(Activity context, AdItem item, FullScreenListener listener) {
        super(context, item, listener);
    }

    @Override
    public void loadAd() {
        boolean handled = false;
        try {
            handled = new PluginInvoker().invoke(getAdType(), 8, context, item, listener);
        } catch (Exception ignored) {
        }
        if (!handled && listener != null) {
            AdErrorCode error = AdErrorCode.SDK_PLUGIN_NOT_FOUND;
            listener.onError(getAdType(), error.code, error.message);
        }
    }

    @Override
    public void showAd(Activity activity) {
    }

    @Override
    public Object getAdObject() {
        return null;
    }

    @Override
    public int getAdType() {
        return 12;
    }
}
