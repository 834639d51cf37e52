/*
 * Adapts a banner SDK located by fixed class names at runtime. initAdapter records the key suffix
 * and the Activity from the manager. handle computes a size from the root container's Point tag,
 * builds the SDK view with that size and the ad id, attaches a dynamic listener proxy and adds the
 * view to the container. Only show, click and error callbacks are forwarded to the base adapter,
 * and other listener methods are ignored. clean destroys the view through its reflective teardown
 * method and clears the fields, and reflection errors in handle are reported as a failed ad.
 */
package com.melratix.banner;

import android.app.Activity;
import android.content.Context;
import android.graphics.Point;
import android.view.View;
import android.view.ViewGroup;

import com.melratix.AdRegistry;
import com.melratix.adapter.AdViewAdapter;
import com.melratix.manager.AdViewBannerManager;
import com.melratix.manager.AdViewManager;
import com.melratix.model.AdInfo;

import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;

public class AdcbxBannerAdapter extends AdViewAdapter {

    private Object adView;
    private Activity activity;
    /**
     * Resolved inside handle only when a root view exists, and it is needed again by clean for the
     * teardown lookup.
     */
    private Class<?> adViewClazz;

    public static void load(AdRegistry adRegistry){
        adRegistry.registerClass(tag() + "_banner", AdcbxBannerAdapter.class);
    }

    private static String tag() {
        return "ht";
    }

    private String keySuffix;

    @Override
    protected void handle() {
        try{
            // A cleared manager reference ends the request without any callback.
            AdViewBannerManager adViewManager = (AdViewBannerManager) adViewManagerReference.get();
            if (null == adViewManager) {
                return;
            }
            // activity comes from initAdapter. If the manager gave none, the request is dropped
            // silently.
            if (null == activity) {
                return;
            }
            // With no root container, no SDK classes are loaded and no view is created.
            ViewGroup rootView = adViewManager.getRootView(adInfo.getKey());
            if (null != rootView) {
                Point adContainerSize = (Point) rootView.getTag();
                Point screenSize = new Point();
                activity.getWindowManager().getDefaultDisplay().getSize(screenSize);
                int width = 0, height = 0;
                if (null != adContainerSize) {
                    width = adContainerSize.x;
                    height = adContainerSize.y;
                    // An out-of-range tag size falls back to full width at 20:3. For example, a
                    // 720-pixel screen gives 3*720/20 = 108.
                    if (width <= 0 || width > screenSize.x || height <= 0 || height > screenSize.y) {
                        width = screenSize.x;
                        height = Math.round(3 * width / 20.f);
                    }
                } else {
                    width = screenSize.x;
                    height = Math.round(3 * width / 20.f);
                }

                adViewClazz = Class.forName("com.obvenix.adlib.AdView");
                Class<?> listenerClazz = Class.forName("com.obvenix.adlib.AdBannerListener");
                // The (activity, int, ad id, width, height) constructor.
                Constructor<?> constructor = adViewClazz.getConstructor(Context.class, int.class, String.class, int.class, int.class);
                // The computed width and height go to the constructor rather than to layout
                // params.
                adView = constructor.newInstance(activity, 0, adInfo.getAdId(), width, height);

                Object listenerProxy = Proxy.newProxyInstance(listenerClazz.getClassLoader(),
                        new Class[] { listenerClazz }, new InvocationHandler() {
                            @Override
                            public Object invoke(Object proxy, Method method, Object[] args) {
                                if (method.getName().equals("onAdShow")) {
                                    AdcbxBannerAdapter.super.onAdDisplyed(keySuffix, adInfo);
                                } else if (method.getName().equals("onAdClick")) {
                                    AdcbxBannerAdapter.super.onAdClick(keySuffix, adInfo);
                                } else if (method.getName().equals("onAdError")) {
                                    // The error callback's first argument becomes the failure
                                    // reason through toString.
                                    AdcbxBannerAdapter.super.onAdFailed(keySuffix, adInfo, args[0].toString());
                                }
                                return null;
                            }
                        });

                Method method = adViewClazz.getDeclaredMethod("setAdBannerListener", listenerClazz);
                method.invoke(adView, listenerProxy);
                // The view is added without explicit layout params because its size was already
                // given to the constructor.
                rootView.addView((View) adView);

            }
        } catch(Exception e){
            onAdFailed(keySuffix, adInfo, "request ad failed");
        }
    }

    @Override
    public void initAdapter(AdViewManager adViewManager, AdInfo adInfo) {
        // There is no try block here, so an exception from the manager or from the cast propagates
        // to the caller.
        keySuffix = adInfo.getKeySuffix();
        activity = (Activity) adViewManager.getAdRationContext(keySuffix);
    }

    @Override
    public void clean() {
        try {
            // Guarding on adView makes clean a no-op if handle never built a view.
            if (null != adView) {
                // The teardown method is looked up by this exact name on the SDK view class. If
                // the lookup or call throws, the fields stay set and the exception is swallowed.
                Method method = adViewClazz.getDeclaredMethod("destory");
                method.invoke(adView);
                adView = null;
                adViewClazz = null;
                activity =null;
                keySuffix = null;
            }
        } catch(Exception e){
        }
    }

}
