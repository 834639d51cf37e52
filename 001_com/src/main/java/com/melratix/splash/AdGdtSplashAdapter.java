/*
 * Shows a GDT splash ad through reflection on SDK classes named in Constant. load registers the
 * adapter under gdt_splash. initAdapter runs the base setup and stores the activity for the key
 * suffix. handle creates the splash object through the SDK class's first public constructor with a
 * proxy listener, then calls fetchAndShowIn on the manager's root view when that view exists.
 * Exposure, not presentation, counts as displayed, and clean only drops the cached references.
 */
package com.melratix.splash;

import android.app.Activity;
import android.util.Log;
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
 * 广点通开屏
 */
public class AdGdtSplashAdapter extends AdViewAdapter {
    private String keySuffix;
    private Class<?> splashClazz;
    private Activity activity;
    private Object splashAD;

    public static void load(AdRegistry registry) {
        // Registered under the key gdt_splash.
        registry.registerClass(tag() + "_splash", AdGdtSplashAdapter.class);
    }

    public AdGdtSplashAdapter() {
        super();
    }

    @Override
    public void initAdapter(AdViewManager adViewManager, AdInfo adinfo) {
        try {
            // Base setup runs before the key suffix and activity are read from the ad info and
            // manager.
            super.initAdapter(adViewManager, adinfo);
            this.keySuffix = adinfo.getKeySuffix();
            activity = (Activity) adViewManager.getAdRationContext(keySuffix);
        } catch (Exception e) {
            super.onAdFailed(keySuffix, adinfo, "request ad failed");
            e.printStackTrace();
        }
    }

    @Override
    protected void handle() {
        try {
            SplashManager adViewManager = (SplashManager) this.adViewManagerReference.get();
            // A null manager throws here, and the catch below reports that as a request failure.
            ViewGroup adContainer = adViewManager.getRootView(adInfo.getKey());

            splashClazz = Class.forName(Constant.GDT_SPLASH_AD);
            Class listenerClass = Class.forName(Constant.GDT_SPLASH_LISTENER);
            //Activity activityContext, ViewGroup viewGroup, String appId, String posId,
            // SplashADListener adListener, int fetchDelay
            Object listener = Proxy.newProxyInstance(listenerClass.getClassLoader(), new Class[]{listenerClass},
                    new InvocationHandler() {
                        @Override
                        public Object invoke(Object o, Method method, Object[] objects) {
                            // Callbacks map by name: dismissed to closed, no-ad to failed using
                            // the first argument's text, present to received, clicked to click,
                            // and exposure to displayed. Ticks are only logged.
                            if (method.getName().equals("onADDismissed")) {
                                onAdClosed(keySuffix, adInfo);
                            } else if (method.getName().equals("onNoAD")) {
                                onAdFailed(keySuffix, adInfo, objects[0].toString());
                            } else if (method.getName().equals("onADPresent")) {
                                onAdRecieved(keySuffix, adInfo);
                            } else if (method.getName().equals("onADClicked")) {
                                onAdClick(keySuffix, adInfo);
                            } else if (method.getName().equals("onADTick")) {
                                Log.i("CBX_SDK", "onADTick");
                            } else if (method.getName().equals("onADExposure")) {
                                onAdDisplyed(keySuffix, adInfo);
                            }
                            return null;
                        }
                    });

            // Uses the first public constructor, passing activity, a null container, app key, ad
            // id, listener and a fetch delay of 0 in the order of the comment above. The container
            // is supplied later through fetchAndShowIn.
            splashAD = splashClazz.getConstructors()[0].newInstance(
                    activity, null, adInfo.getAppKey(), adInfo.getAdId(),listener,0);

            // Without a root view the SDK object is created but never fetched or shown, and no
            // failure is reported.
            if (adContainer != null) {
                Method fetch = splashClazz.getDeclaredMethod("fetchAndShowIn", ViewGroup.class);
                fetch.invoke(splashAD, adContainer);
            }

        } catch (Exception e) {
            super.onAdFailed(keySuffix, adInfo, "request ad failed");
            e.printStackTrace();
        }
    }


    @Override
    public void clean() {
        super.clean();
        try {
            // Only the cached references are dropped, and no SDK method is called. Nothing changes
            // if handle never created the ad.
            if (splashAD != null) {
                splashAD = null;
                splashClazz = null;
                activity = null;
                keySuffix = null;
            }
        } catch (Exception e) {
        }
    }

    private static String tag() {
        return "gdt";
    }
}
