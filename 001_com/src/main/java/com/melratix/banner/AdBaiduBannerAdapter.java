/*
 * Connects a banner SDK that is loaded by reflection to the adapter framework. initAdapter
 * resolves the SDK view class and registers the app key through the static setAppSid. handle then
 * builds the view, connects a dynamic listener proxy that forwards SDK callbacks to the base
 * adapter's ready, displayed, click, failed and closed hooks, and adds the view to the manager's
 * root container sized from that container's Point tag. initAdapter must run before handle because
 * handle uses the class it stores. clean destroys the view and clears that state, and reflection
 * errors in init or handle are reported as a failed ad instead of being thrown.
 */
package com.melratix.banner;

import android.app.Activity;
import android.content.Context;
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

public class AdBaiduBannerAdapter extends AdViewAdapter {

    /**
     * Set in initAdapter only after Class.forName succeeds, so it stays null if that lookup threw.
     * A null value makes clean a no-op.
     */
    private Class<?> adViewBD;
    /**
     * The SDK view built in handle. It is both the target of setListener and the View added to the
     * root container.
     */
    private Object adInstance;

    /**
     * Copied from AdInfo in initAdapter and passed with every callback so the manager can tell
     * which placement reported.
     */
    private String keySuffix;

    @Override
    protected void handle() {
        try {
            // If the manager reference has been cleared, the request is dropped with no failure
            // callback.
            AdViewBannerManager adViewManager = (AdViewBannerManager) adViewManagerReference.get();
            if (null == adViewManager) {
                return;
            }
            // The cast to Activity is needed later for the window manager. A non-Activity context
            // throws, and the catch below turns that into a failure report.
            Activity context = (Activity) adViewManager.getAdRationContext(keySuffix);
            if (null == context) {
                return;
            }
            // The first constant of the SDK's size enum is used as the banner size.
            Object adSize = Class.forName(Constant.BD_ADSIZE).getEnumConstants()[0];
            // The (context, size, id) overload.
            Constructor constructor = adViewBD.getConstructor(Context.class, adSize.getClass(), String.class);
            adInstance = constructor.newInstance(context, adSize, adInfo.getAdId());
            Class<?> listenerClass = Class.forName(Constant.BD_ADVIEW_LISTENER);
            // A dynamic proxy is needed because the listener interface is only reachable by name
            // at runtime. Callbacks are matched by method name.
            Object listenerProxy = Proxy.newProxyInstance(listenerClass.getClassLoader(),
                    new Class[] { listenerClass }, new InvocationHandler() {
                        @Override
                        public Object invoke(Object proxy, Method method, Object[] args) {
                            if (method.getName().equals("onAdReady")) {
                                AdBaiduBannerAdapter.super.onAdReady(keySuffix, adInfo);
                            }else if (method.getName().equals("onAdShow")) {
                                AdBaiduBannerAdapter.super.onAdDisplyed(keySuffix, adInfo);
                            } else if (method.getName().equals("onAdClick")) {
                                AdBaiduBannerAdapter.super.onAdClick(keySuffix, adInfo);
                            } else if (method.getName().equals("onAdFailed")) {
                                // The failure callback's first argument is cast to String and
                                // passed through as the reason.
                                AdBaiduBannerAdapter.super.onAdFailed(keySuffix, adInfo, (String)args[0]);
                            } else if (method.getName().equals("onAdSwitch")) {
                                Log.i("CBX_SDK", "onAdSwitch");
                            } else if (method.getName().equals("onAdClose")) {
                                AdBaiduBannerAdapter.super.onAdClosed(keySuffix, adInfo);
                            }
                            // Unmatched listener methods, and onAdSwitch apart from its log line,
                            // have no effect.
                            return null;
                        }
                    });

            // getDeclaredMethod only finds setListener if the view class itself declares it, not a
            // superclass.
            Method method = adViewBD.getDeclaredMethod("setListener", listenerClass);
            method.invoke(adInstance, listenerProxy);
            ViewGroup rootView = adViewManager.getRootView(adInfo.getKey());
            if (null != rootView) {
                // The container size travels as a Point in the root view's tag. Any other tag type
                // throws and is reported as a failure.
                Point adContainerSize = (Point) rootView.getTag();
                Point screenSize = new Point();
                context.getWindowManager().getDefaultDisplay().getSize(screenSize);
                int width = 0, height = 0;
                if (null != adContainerSize) {
                    width = adContainerSize.x;
                    height = adContainerSize.y;
                    // An out-of-range size falls back to full screen width at a 20:3 ratio. For
                    // example, a 1080-pixel screen gives 3*1080/20 = 162 pixels high.
                    if (width <= 0 || width > screenSize.x || height <= 0 || height > screenSize.y) {
                        width = screenSize.x;
                        height = Math.round(3 * width / 20.f);
                    }
                } else {
                    width = screenSize.x;
                    height = Math.round(3 * width / 20.f);
                }
                ViewGroup.LayoutParams layoutParams =
                        new ViewGroup.LayoutParams(width, height);
                // With no root view, the ad view is created and given a listener but never
                // attached, and no failure is reported.
                rootView.addView((View) adInstance, layoutParams);
            }
        } catch(Exception e){
            super.onAdFailed(keySuffix, adInfo, "request ad failed");
        }
    }


    @Override
    public void initAdapter(AdViewManager adViewManager, AdInfo adInfo) {
        Context context = adViewManager.getContext();
        keySuffix = adInfo.getKeySuffix();
        try {
            adViewBD = Class.forName(Constant.BD_ADVIEW);
            Method method = adViewBD.getDeclaredMethod("setAppSid", Context.class, String.class);
            // The receiver is null because setAppSid is invoked as a static method.
            method.invoke(null, context, adInfo.getAppKey());
        } catch(Exception e){
            super.onAdFailed(keySuffix, adInfo, "request ad failed");
        }
    }

    private static String tag() {
        return "baidu";
    }

    public static void load(AdRegistry adRegistry){
        // Registers the class under tag() plus "_banner" so the registry can create it by that
        // key.
        adRegistry.registerClass(tag() + "_banner" , AdBaiduBannerAdapter.class);
    }

    @Override
    public void clean() {
        try {
            if (null != adViewBD) {
                // The fields are cleared only after destroy returns normally. An exception skips
                // the clearing and is swallowed.
                Method method = adViewBD.getDeclaredMethod("destroy");
                method.invoke(adInstance);
                adViewBD = null;
                adInstance = null;
                keySuffix = null;
            }
        } catch(Exception e){
        }
    }
}
