package com.melratix.inters;

import android.app.Activity;

import com.melratix.AdRegistry;
import com.melratix.adapter.AdViewAdapter;
import com.melratix.config.Constant;
import com.melratix.manager.AdViewManager;
import com.melratix.model.AdInfo;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;

/**
 * Interstitial adapter of the gdt network, reached through reflection: loads, and shows once
 * received.
 */
public class AdGdtIntersAdapter extends AdViewAdapter {
    private Class<?> interClazz;
    private Object interAd;
    private Activity activity;
    private String keySuffix;

    public static void load(AdRegistry registry) {
        registry.registerClass(tag() + "_insters", AdGdtIntersAdapter.class);
    }

    private static String tag() {
        return "gdt";
    }

    @Override
    public void initAdapter(AdViewManager manager, AdInfo adInfo) {
        keySuffix = adInfo.getKeySuffix();
        activity = (Activity) manager.getAdRationContext(keySuffix);
    }

    @Override
    protected void handle() {
        try {
            interClazz = Class.forName(Constant.GDT_INTERSTITIAL_AD);
            Class<?> listenerClazz = Class.forName(Constant.GDT_INTERSTITIAL_LISTENER);
            Object listener = Proxy.newProxyInstance(listenerClazz.getClassLoader(), new Class[]{listenerClazz},
                    new InvocationHandler() {
                        @Override
                        public Object invoke(Object proxy, Method method, Object[] args) throws Throwable {
                            if (method.getName().equals("onADReceive")) {
                                onAdRecieved(keySuffix, adInfo);
                                if (interAd != null) {
                                    interClazz.getMethod("show").invoke(interAd);
                                }
                            } else if (method.getName().equals("onADExposure")) {
                                onAdDisplyed(keySuffix, adInfo);
                            } else if (method.getName().equals("onADClicked")) {
                                onAdClick(keySuffix, adInfo);
                            } else if (method.getName().equals("onADClosed")) {
                                onAdClosed(keySuffix, adInfo);
                            } else if (method.getName().equals("onNoAD")) {
                                onAdFailed(keySuffix, adInfo, String.valueOf(args[0]));
                            }
                            return null;
                        }
                    });
            interAd = interClazz.getConstructor(Activity.class, String.class, String.class, listenerClazz)
                    .newInstance(activity, adInfo.getAppKey(), adInfo.getAdId(), listener);
            interClazz.getMethod("loadAD").invoke(interAd);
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
