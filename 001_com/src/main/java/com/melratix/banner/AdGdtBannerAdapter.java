/*
 * Adapts a banner SDK that is resolved by reflection. initAdapter stores the manager, the key
 * suffix and the Activity fetched from the manager. handle resolves the banner and listener
 * classes, builds the banner with the app key, ad id and a dynamic listener proxy, calls loadAD,
 * and attaches the view to the manager's root container at a 6.4:1 size. Listener callbacks go to
 * the base adapter's failed, ready, displayed, closed and click hooks, while overlay and leave-app
 * events are only logged. clean detaches and destroys the banner and clears the stored state, and
 * reflection errors in init or handle become failed-ad reports.
 */
package com.melratix.banner;

import android.app.Activity;
import android.graphics.Point;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;

import com.melratix.AdRegistry;
import com.melratix.adapter.AdViewAdapter;
import com.melratix.config.Constant;
import com.melratix.manager.AdViewBannerManager;
import com.melratix.manager.AdViewManager;
import com.melratix.model.AdInfo;

import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;

public class AdGdtBannerAdapter extends AdViewAdapter {

    /**
     * Stored by initAdapter and later cast to AdViewBannerManager in handle to find the root
     * container.
     */
    private AdViewManager adViewManager;
    private Object bannerView;
    /**
     * Taken from the manager in initAdapter. It serves as the banner constructor's first argument
     * and as the source of the screen size.
     */
    private Activity activity;
    private Class<?> bannerClazz;
    private String keySuffix;
    /**
     * Kept after handle so clean can detach the banner before destroying it.
     */
    private ViewGroup rootView;

    public static void load(AdRegistry adRegistry){
        adRegistry.registerClass(tag() + "_banner", AdGdtBannerAdapter.class);
    }

    private static String tag() {
        return "gdt";
    }

    @Override
    protected void handle() {
        try {
            // The class is resolved here rather than in initAdapter, so clean's destroy lookup
            // depends on handle having run.
            bannerClazz = Class.forName(Constant.GDT_BANNERVIEW);
            Class<?> listenerClazz = Class.forName(Constant.GDT_BANNER_LISTENER);
            Object listenerProxy = Proxy.newProxyInstance(listenerClazz.getClassLoader(),
                    new Class[] { listenerClazz }, new InvocationHandler() {
                        @Override
                        public Object invoke(Object proxy, Method method, Object[] args) {
                            if (method.getName().equals("onNoAD")) {
                                // The no-ad callback's first argument is turned into the failure
                                // reason with toString.
                                AdGdtBannerAdapter.super.onAdFailed(keySuffix, adInfo, args[0].toString());
                            } else if (method.getName().equals("onADReceive")) {
                                AdGdtBannerAdapter.super.onAdReady(keySuffix, adInfo);
                            } else if (method.getName().equals("onADExposure")) {
                                AdGdtBannerAdapter.super.onAdDisplyed(keySuffix, adInfo);
                            } else if (method.getName().equals("onADClosed")) {
                                AdGdtBannerAdapter.super.onAdClosed(keySuffix, adInfo);
                            } else if (method.getName().equals("onADClicked")) {
                                AdGdtBannerAdapter.super.onAdClick(keySuffix, adInfo);
                            } else if (method.getName().equals("onADLeftApplication")) {
                                Log.i("CBX_SDK", "onADLeftApplication");
                            } else if (method.getName().equals("onADOpenOverlay")) {
                                Log.i("CBX_SDK", "onADOpenOverlay");
                            } else if (method.getName().equals("onADCloseOverlay")) {
                                Log.i("CBX_SDK", "onADCloseOverlay");
                            }
                            return null;
                        }
                    });
            // Uses the first entry of getConstructors with (activity, app key, ad id, listener).
            // An argument mismatch throws and is reported as a failure.
            Constructor<?> constructor = bannerClazz.getConstructors()[0];
            bannerView = constructor.newInstance(activity, adInfo.getAppKey(), adInfo.getAdId(), listenerProxy);
            Method method = bannerClazz.getDeclaredMethod("loadAD");
            // loadAD runs before the view is attached, so callbacks may reach the proxy before or
            // after addView.
            method.invoke(bannerView);
            rootView = ((AdViewBannerManager) adViewManager).getRootView(adInfo.getKey());
            if (null != rootView) {
                Point adContainerSize = (Point) rootView.getTag();
                Point screenSize = new Point();
                activity.getWindowManager().getDefaultDisplay().getSize(screenSize);
                int width = 0, height = 0;
                if (null != adContainerSize) {
                    width = adContainerSize.x;
                    height = adContainerSize.y;
                    // A container size inside the screen bounds is fitted to 6.4:1 along its
                    // longer side.
                    if (width > 0 && width <= screenSize.x && height > 0 && height <= screenSize.y) {
                        // keep the banner at a 6.4:1 aspect ratio
                        if (width >= height) {
                            // For a 300x200 container, the height becomes round(300/6.4) =
                            // round(46.875) = 47.
                            height = Math.round(width / 6.4f);
                        } else {
                            // For a 100x200 container, the width becomes 200*6.4 = 1280. On a
                            // 1080-pixel screen that is clamped to 1080x169.
                            width = Math.round(height * 6.4f);
                            if (width > screenSize.x) {
                                width = screenSize.x;
                                height = Math.round(width / 6.4f);
                            }
                        }
                    } else {
                        // A missing or out-of-range size uses full screen width, so a 1080-pixel
                        // screen gives 1080x169.
                        width = screenSize.x;
                        height = Math.round(width / 6.4f);
                    }
                } else {
                    width = screenSize.x;
                    height = Math.round(width / 6.4f);
                }
                ViewGroup.LayoutParams layoutParams =
                        getBannerLayoutParams(activity, width, height);
                rootView.addView((View) bannerView, layoutParams);
            }
        } catch(Exception e){
            super.onAdFailed(keySuffix, adInfo, "request ad failed");
        }

    }

    /**
     * Wraps the computed size in plain ViewGroup.LayoutParams. Only width and height shape the
     * result.
     */
    private ViewGroup.LayoutParams getBannerLayoutParams(
            Activity context, int width, int height) {
        ViewGroup.LayoutParams layoutParams =
                new ViewGroup.LayoutParams(width, height);
        return layoutParams;
    }

    @Override
    public void initAdapter(AdViewManager adViewManager, AdInfo adInfo) {
        try {
            keySuffix = adInfo.getKeySuffix();
            this.adViewManager = adViewManager;
            // If the manager has no Activity for this suffix, initialization stops without a
            // failure report and activity stays null for handle.
            activity = (Activity) adViewManager.getAdRationContext(keySuffix);
            if (null == activity) {
                return;
            }
        } catch(Exception e){
            super.onAdFailed(keySuffix, adInfo, "request ad failed");
        }
    }

    @Override
    public void clean() {
        // The base adapter's clean runs before the SDK teardown.
        super.clean();
        try{
            // Guarding on bannerView makes clean a no-op before handle has created a banner or
            // after a previous clean.
            if (null != bannerView) {
                if (null != rootView) {
                    // The view is detached from the container before the SDK destroy call.
                    rootView.removeView((View) bannerView);
                }
                Method method = bannerClazz.getDeclaredMethod("destroy");
                method.invoke(bannerView);
                bannerView = null;
                bannerClazz = null;
                activity = null;
                keySuffix = null;
                rootView = null;
            }
        } catch(Exception e){
        }
    }
}
