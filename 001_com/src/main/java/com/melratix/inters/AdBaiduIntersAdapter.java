package com.melratix.inters;

import android.app.Activity;
import android.content.Context;

import com.melratix.AdRegistry;
import com.melratix.adapter.AdViewAdapter;
import com.melratix.config.Constant;
import com.melratix.manager.AdViewManager;
import com.melratix.model.AdInfo;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;

/**
 * Interstitial adapter of the baidu network, reached through reflection: loads, and shows once
 * ready.
 */
public class AdBaiduIntersAdapter extends AdViewAdapter {
    private Class<?> interClazz;
    private Object interAd;
    private Activity activity;
    private String keySuffix;

    public static void load(AdRegistry registry) {
        registry.registerClass(tag() + "_insters", AdBaiduIntersAdapter.class);
    }

    private static String tag() {
        return "baidu";
    }

    @Override
    public void initAdapter(AdViewManager manager, AdInfo adInfo) {
        keySuffix = adInfo.getKeySuffix();
        activity = (Activity) manager.getAdRationContext(keySuffix);
    }

    @Override
    protected void handle() {
        try {
            Class.forName(Constant.BD_ADVIEW).getMethod("setAppSid", Context.class, String.class)
                    .invoke(null, activity, adInfo.getAppKey());
            interClazz = Class.forName(Constant.BD_INTERSTITIAL_AD);
            Class<?> listenerClazz = Class.forName(Constant.BD_INTERSTITIAL_LISTENER);
            interAd = interClazz.getConstructor(Context.class, String.class).newInstance(activity, adInfo.getAdId());
            Object listener = Proxy.newProxyInstance(listenerClazz.getClassLoader(), new Class[]{listenerClazz},
                    new InvocationHandler() {
                        @Override
                        public Object invoke(Object proxy, Method method, Object[] args) throws Throwable {
                            if (method.getName().equals("onAdReady")) {
                                onAdRecieved(keySuffix, adInfo);
                                if (interAd != null) {
                                    interClazz.getMethod("showAd", Activity.class).invoke(interAd, activity);
                                }
                            } else if (method.getName().equals("onAdPresent")) {
                                onAdDisplyed(keySuffix, adInfo);
                            } else if (method.getName().equals("onAdClick")) {
                                onAdClick(keySuffix, adInfo);
                            } else if (method.getName().equals("onAdDismissed")) {
                                onAdClosed(keySuffix, adInfo);
                            } else if (method.getName().equals("onAdFailed")) {
                                onAdFailed(keySuffix, adInfo, String.valueOf(args[0]));
                            }
                            return null;
                        }
                    });
            interClazz.getMethod("setListener", listenerClazz).invoke(interAd, listener);
            interClazz.getMethod("loadAd").invoke(interAd);
        } catch (Exception e) {
            onAdFailed(keySuffix, adInfo, "request ad failed");
        }
    }

    @Override
    public void clean() {
        super.clean();
        try {
            if (interAd != null) {
                interClazz.getMethod("destroy").invoke(interAd);
                interAd = null;
                activity = null;
            }
        } catch (Exception e) {
        }
    }
}
