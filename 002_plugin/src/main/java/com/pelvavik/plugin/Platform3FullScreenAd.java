package com.pelvavik.plugin;

import android.app.Activity;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;

/**
 * 广告平台 3 的全屏视频广告：由该平台的插件加载
 */
public class Platform3FullScreenAd extends FullScreenAdBase {

    public Platform3FullScreenAd(Activity context, AdItem item, FullScreenListener listener) {
        super(context, item, listener);
    }

    /** the ad the platform's plug-in hands back through onAdLoaded; showAd shows it */
    public FullScreenAdBase platformAd;

    @Override
    public void loadAd() {
        boolean handled = false;
        try {
            // the plug-in's callbacks go on to the listener; the ad it loaded is kept
            Object callbacks = Proxy.newProxyInstance(FullScreenListener.class.getClassLoader(),
                    new Class<?>[]{FullScreenListener.class}, new InvocationHandler() {
                        @Override
                        public Object invoke(Object proxy, Method method, Object[] args) throws Throwable {
                            if (method.getName().equals("onAdLoaded")) {
                                platformAd = (FullScreenAdBase) args[0];
                            }
                            return method.invoke(listener, args);
                        }
                    });
            handled = new PluginInvoker().invoke(getAdType(), 8, context, item, callbacks);
        } catch (Exception ignored) {
        }
        if (!handled && listener != null) {
            AdErrorCode error = AdErrorCode.SDK_PLUGIN_NOT_FOUND;
            listener.onError(getAdType(), error.code, error.message);
        }
    }

    @Override
    public void showAd(Activity activity) {
        if (platformAd != null) {
            platformAd.showAd(activity);
        }
    }

    @Override
    public Object getAdObject() {
        return null;
    }

    @Override
    public int getAdType() {
        return 3;
    }
}
