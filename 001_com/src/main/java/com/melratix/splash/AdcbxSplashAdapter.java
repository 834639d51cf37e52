package com.melratix.splash;

import android.app.Activity;
import android.view.ViewGroup;

import com.melratix.AdRegistry;
import com.melratix.adapter.AdViewAdapter;
import com.melratix.manager.AdViewManager;
import com.melratix.manager.SplashManager;
import com.melratix.model.AdInfo;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;

/**
 * Splash adapter for the in-house SDK (com.obvenix.adlib.SplashAd), reached through reflection
 * like the other "ht" adapters.
 */
public class AdcbxSplashAdapter extends AdViewAdapter {
    private static final long TIME_OUT = 5000;

    private Activity activity;
    private String keySuffix;
    private Object splashAd;

    public static void load(AdRegistry registry) {
        registry.registerClass(tag() + "_splash", AdcbxSplashAdapter.class);
    }

    private static String tag() {
        return "ht";
    }

    @Override
    public void initAdapter(AdViewManager manager, AdInfo adInfo) {
        keySuffix = adInfo.getKeySuffix();
        activity = (Activity) manager.getAdRationContext(keySuffix);
    }

    @Override
    protected void handle() {
        try {
            SplashManager manager = (SplashManager) adViewManagerReference.get();
            if (manager == null || activity == null) {
                onAdFailed(keySuffix, adInfo, "activity is null");
                return;
            }
            ViewGroup container = manager.getRootView(adInfo.getKey());
            if (container == null) {
                onAdFailed(keySuffix, adInfo, "adContainer is null");
                return;
            }
            Class<?> splashClazz = Class.forName("com.obvenix.adlib.SplashAd");
            Class<?> listenerClazz = Class.forName("com.obvenix.adlib.SplashAdListener");
            Object listener = Proxy.newProxyInstance(listenerClazz.getClassLoader(), new Class[]{listenerClazz},
                    new InvocationHandler() {
                        @Override
                        public Object invoke(Object proxy, Method method, Object[] args) {
                            if (method.getName().equals("onSplashAdShow")) {
                                onAdRecieved(keySuffix, adInfo);
                                onAdDisplyed(keySuffix, adInfo);
                            } else if (method.getName().equals("onSplashAdClick")) {
                                onAdClick(keySuffix, adInfo);
                            } else if (method.getName().equals("onSplashAdDismiss")) {
                                onAdClosed(keySuffix, adInfo);
                            } else if (method.getName().equals("onSplashAdFailed")) {
                                onAdFailed(keySuffix, adInfo, String.valueOf(args[0]));
                            }
                            return null;
                        }
                    });
            splashAd = splashClazz.getConstructor(android.content.Context.class, ViewGroup.class, String.class,
                    listenerClazz, long.class).newInstance(activity, container, adInfo.getAdId(), listener, TIME_OUT);
        } catch (Exception e) {
            onAdFailed(keySuffix, adInfo, "request ad failed");
        }
    }

    @Override
    public void clean() {
        super.clean();
        splashAd = null;
        activity = null;
    }
}
