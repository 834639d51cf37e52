/*
 * Shows a Baidu splash ad by reaching the Baidu SDK only through reflection, with its classes
 * looked up at run time by the names held in Constant. load registers the adapter under the key
 * baidu_splash. initAdapter stores the activity for the key suffix and passes the app key to the
 * SDK's static setAppSid. handle then builds the splash object inside the manager's root view. A
 * dynamic proxy implements the SDK listener and forwards its callbacks to the base class hooks,
 * and clean calls the SDK's destroy.
 */
package com.melratix.splash;

import android.app.Activity;
import android.content.Context;
import android.view.ViewGroup;

import com.melratix.AdRegistry;
import com.melratix.adapter.AdViewAdapter;
import com.melratix.config.Constant;
import com.melratix.manager.AdViewManager;
import com.melratix.manager.SplashManager;
import com.melratix.model.AdInfo;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;

/**
 * 百度开屏
 */
public class AdBaiduSplashAdapter extends AdViewAdapter {
    /**
     * These references are cached between handle and clean. clean destroys splashAd only when
     * handle got far enough to set splashClazz.
     */
    private String keySuffix;
    private Class<?> splashClazz;
    private Class<?> listenerClazz;
    private Activity activity;
    private Class<?> adViewBD;
    private Object splashAd;

    public static void load(AdRegistry registry) {
        // The registry finds adapters by string key, here tag plus _splash, giving baidu_splash.
        registry.registerClass(tag() + "_splash", AdBaiduSplashAdapter.class);
    }

    public AdBaiduSplashAdapter() {
        super();
    }

    @Override
    public void initAdapter(AdViewManager adViewManager, AdInfo adinfo) {
        try {
            this.keySuffix = adinfo.getKeySuffix();
            activity = (Activity) adViewManager.getAdRationContext(keySuffix);
            adViewBD = Class.forName(Constant.BD_ADVIEW);
            Method setAppSid = adViewBD.getMethod("setAppSid", Context.class, String.class);
            // setAppSid is static, so invoke gets null as its target.
            setAppSid.invoke(null, activity, adinfo.getAppKey());
        } catch (Exception e) {
            // Any reflection failure, such as the SDK class being absent at run time, is reported
            // through the base failure hook instead of being thrown.
            super.onAdFailed(keySuffix, adinfo, "request ad failed");
            e.printStackTrace();
        }
    }

    @Override
    protected void handle() {
        try {
            SplashManager adViewManager = (SplashManager) this.adViewManagerReference.get();
            // activity stays null when initAdapter failed, and the manager reference can return
            // null, so both are checked before any SDK class is loaded.
            if (activity == null || adViewManager == null) {
                onAdFailed(keySuffix, adInfo, "activity is null");
                return;
            }
            ViewGroup adContainer = adViewManager.getRootView(adInfo.getKey());
            if (adContainer == null) {
                onAdFailed(keySuffix, adInfo, "adContainer is null");
                return;
            }

            splashClazz = Class.forName(Constant.BD_SPLASH_AD);
            listenerClazz = Class.forName(Constant.BD_SPLASH_LISTENER);

            // Callbacks are matched by method name. onAdPresent fires the received and then
            // displayed hooks, onAdFailed passes its first argument as the reason string, and
            // unmatched methods just return null.
            Object listener = Proxy.newProxyInstance(listenerClazz.getClassLoader(), new Class[]{listenerClazz}, new InvocationHandler() {
                @Override
                public Object invoke(Object o, Method method, Object[] objects) {
                    if (method.getName().equals("onAdPresent")) {
                        onAdRecieved(keySuffix, adInfo);
                        onAdDisplyed(keySuffix, adInfo);
                    } else if (method.getName().equals("onAdDismissed")) {
                        onAdClosed(keySuffix, adInfo);
                    } else if (method.getName().equals("onAdFailed")) {
                        // AdBaiduSplashAdapter.super calls the base class implementation directly
                        // from inside the anonymous handler.
                        AdBaiduSplashAdapter.super.onAdFailed(keySuffix, adInfo, (String) objects[0]);
                    } else if (method.getName().equals("onAdClick")) {
                        AdBaiduSplashAdapter.super.onAdClick(keySuffix, adInfo);
                    }
                    return null;
                }
            });

            // The (context, container, listener, id, canClick) constructor.
            splashAd = splashClazz.getConstructor(Context.class, ViewGroup.class, listenerClazz, String.class, boolean.class).newInstance(
                    activity, adContainer, listener, adInfo.getAdId(), true);

        } catch (Exception e) {
            super.onAdFailed(keySuffix, adInfo, "request ad failed");
            e.printStackTrace();
        }
    }


    @Override
    public void clean() {
        // Base cleanup runs before the SDK object is destroyed.
        super.clean();
        try {
            if (splashClazz != null) {
                // destroy is looked up on the SDK class and invoked on the stored splash object.
                // If that throws, the exception is swallowed and the fields keep their values.
                final Method destroy = splashClazz.getDeclaredMethod("destroy");
                destroy.invoke(splashAd);
                splashAd = null;
                splashClazz = null;
                listenerClazz = null;
                activity = null;
                keySuffix = null;
                adViewBD = null;
            }
        } catch (Exception e) {
        }
    }

    private static String tag() {
        return "baidu";
    }
}
