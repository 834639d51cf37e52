/*
 * Loads an interstitial ad from com.obvenix.adlib through reflection and relays its events to the
 * adapter base class. initAdapter must run before handle(), since it stores the key suffix and the
 * Activity that handle() passes to the ad's constructor and show call. handle() builds the ad,
 * attaches a dynamic-proxy listener and starts loading. clean() calls the library's destroy method
 * and clears the fields.
 */
package com.melratix.inters;

import android.app.Activity;

import com.melratix.AdRegistry;
import com.melratix.adapter.AdViewAdapter;
import com.melratix.manager.AdViewManager;
import com.melratix.model.AdInfo;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;

/**
 * Interstitial adapter that drives com.obvenix.adlib.InterstitialAd purely through reflection, so the
 * ad library is only needed at runtime.
 */
public class AdcbxIntersAdapter extends AdViewAdapter {

    private Class<?> interClazz;
    private Object interAd;
    private Activity activity;
    private String keySuffix;

    @Override
    public void initAdapter(AdViewManager manager, AdInfo adInfo) {
        keySuffix = adInfo.getKeySuffix();
        activity = (Activity) manager.getAdRationContext(keySuffix);
    }

    public static void load(AdRegistry registry) {
        // Registers this adapter under tag() plus "_insters", which gives "ht_insters".
        registry.registerClass(tag() + "_insters", AdcbxIntersAdapter.class);
    }


    @Override
    protected void handle() {
        try {
            interClazz = Class.forName("com.obvenix.adlib.InterstitialAd");

            // Uses the first public constructor the class reports and passes the Activity and the
            // ad id, so that constructor must accept exactly those two arguments.
            interAd = interClazz.getConstructors()[0].newInstance(activity, adInfo.getAdId());

            // 提供广告事件的监听器
            Class interfaceClazz = Class.forName("com.obvenix.adlib.InterstitialAdListener");

            Object listener = Proxy.newProxyInstance(interfaceClazz.getClassLoader(), new Class[]{interfaceClazz}, new InvocationHandler() {
                @Override
                public Object invoke(Object proxy, Method method, Object[] args) throws Throwable {
                    // Callbacks are told apart only by method name; a name that matches none of
                    // the branches below falls through and does nothing.
                    if (method.getName().equals("onInterstitialAdReady")) {
                        onAdRecieved(keySuffix, adInfo);
                        //请求广告成功
                        if (interAd != null) {
                            // The ad is shown inside the ready callback, so a successful load is
                            // displayed without any separate show call from the caller.
                            Method m = interClazz.getDeclaredMethod("showInterstitialAd", Activity.class);
                            m.invoke(interAd, activity);
                        }
                    } else if (method.getName().equals("onInterstitialAdShow")) {
                        //展示广告
                        onAdDisplyed(keySuffix, adInfo);
                    } else if (method.getName().equals("onInterstitialAdClick")) {
                        //点击广告
                        onAdClick(keySuffix, adInfo);
                    } else if (method.getName().equals("onInterstitialAdFailed")) {
                        //请求广告失败
                        //注意需要转换为String
                        onAdFailed(keySuffix, adInfo, args[0].toString());
                    } else if (method.getName().equals("onInterstitialAdClose")) {
                        //关闭广告
                        onAdClosed(keySuffix, adInfo);
                    }
                    return null;
                }
            });

            Method m2 = interClazz.getDeclaredMethod("setInterstitialAdListener", interfaceClazz);
            m2.invoke(interAd, listener);
            Method m3 = interClazz.getDeclaredMethod("loadInterstitialAd");
            m3.invoke(interAd);

        } catch (Exception e) {
            // Any reflection failure, such as the library class being absent, is reported to the
            // base class as one generic failure message.
            super.onAdFailed(keySuffix, adInfo, "request ad failed");
        }
    }

    @Override
    public void clean() {
        super.clean();
        try {
            //销毁广告
            if (interAd != null) {
                // The method name is looked up exactly as the library spells it. The fields are
                // cleared only when an ad existed, and if this call throws they stay set.
                Method method = interClazz.getDeclaredMethod("destory");
                method.invoke(interAd);
                interAd = null;
                interClazz = null;
                activity = null;
                keySuffix = null;
            }
        } catch (Exception e) {
        }
    }
    private static String tag() {
        return "ht";
    }
}
