/*
 * Base class for ad adapters. handleAd looks up the adapter class registered for an ad's channel
 * suffix, builds it through its public no-argument constructor, stores the manager and ad info,
 * runs initAdapter, attaches the callback, calls the subclass's handle and then pings the request
 * tracking URLs. Subclasses report outcomes through the protected on... helpers, which ping the
 * matching tracking URLs and forward the event to the callback together with the manager. The
 * manager is held through a SoftReference, so events are dropped once it has been cleared or when
 * no callback is set.
 */
package com.melratix.adapter;

import com.melratix.AdRegistry;
import com.melratix.callback.AdInnerCallBack;
import com.melratix.manager.AdViewManager;
import com.melratix.model.AdInfo;
import com.melratix.model.natives.NativeModel;
import com.melratix.utils.ComUtils;

import java.lang.ref.SoftReference;
import java.lang.reflect.Constructor;
import java.util.List;

public abstract class AdViewAdapter {

    protected SoftReference<AdViewManager> adViewManagerReference;
    protected AdInnerCallBack innerCallback;
    protected AdInfo adInfo;

    public AdViewAdapter() {

    }

    /**
     * Returns null when no adapter class is registered for the ad's type or it could not be
     * constructed; then handle is not called and no request ping is sent.
     */
    public static AdViewAdapter handleAd(AdViewManager manager, AdInfo info, AdViewManager.InnerCallBack callBack) {
        AdViewAdapter adapter = getAdapter(manager, info);
        if (adapter != null) {
            adapter.setAdapterCallback(callBack);
            adapter.handle();
            //请求上报
            ComUtils.pingUrls(info.getReq_track());
            return adapter;
        }
        return null;
    }

    private static AdViewAdapter getAdapter(AdViewManager manager, AdInfo info) {
        String adType = info.getChannelSuffix();
        Class<? extends AdViewAdapter> clazz = AdRegistry.getInstance().adapterClassForAdType(adType);
        return clazz != null ? getTypeAdapter(clazz, manager, info) : unknownAdType(adType);
    }

    private static AdViewAdapter unknownAdType(String adType) {
        return null;
    }

    /**
     * The class needs a public no-argument constructor, or getConstructor throws and null is
     * returned. An exception from setParameters or initAdapter is also printed, but the already
     * built adapter is still returned.
     */
    private static AdViewAdapter getTypeAdapter(Class adaperClass, AdViewManager manager, AdInfo info) {
        AdViewAdapter adapter = null;
        try {
            Constructor cons = adaperClass.getConstructor(new Class[]{});
            adapter = (AdViewAdapter) cons.newInstance(new Object[]{});
            adapter.setParameters(manager, info);
            adapter.initAdapter(manager, info);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return adapter;
    }

    /**
     * Hook that runs after setParameters, so subclasses can read adInfo and the manager reference
     * here; empty by default.
     */
    public void initAdapter(AdViewManager manager, AdInfo info) {
    }

    protected void setParameters(AdViewManager manager, AdInfo info) {
        adViewManagerReference = new SoftReference<AdViewManager>(manager);
        adInfo = info;
    }

    /**
     * handleAd sets this before calling handle, so events raised from inside handle already have a
     * callback to reach.
     */
    public void setAdapterCallback(AdInnerCallBack callback) {
        innerCallback = callback;
    }

    protected abstract void handle();

    /**
     * Pings the response tracking URLs even when the event itself is not forwarded. Requires
     * setParameters to have run, since adViewManagerReference is read without a null check.
     */
    protected void onAdRecieved(String source, AdInfo info) {
        ComUtils.pingUrls(info.getRes_track());
        if (adViewManagerReference.get() != null && innerCallback != null) {
            innerCallback.onAdReceived(adViewManagerReference.get(), info, source);
        }
    }

    protected void onAdReturned(String source, AdInfo info, List<NativeModel> models) {
        ComUtils.pingUrls(info.getRes_track());
        if (adViewManagerReference.get() != null && innerCallback != null) {
            innerCallback.onAdReturned(adViewManagerReference.get(), info, source, models);
        }
    }


    /**
     * Unlike the other result helpers, no tracking ping is sent for a failure, and source is not
     * passed on to the callback.
     */
    protected void onAdFailed(String source, AdInfo info, String reason) {
        if (adViewManagerReference.get() != null && innerCallback != null) {
            innerCallback.onAdFailed(adViewManagerReference.get(), info, reason);
        }
    }

    protected void onAdClick(String source, AdInfo info) {
        ComUtils.pingUrls(info.getClick_track());
        if (adViewManagerReference.get() != null && innerCallback != null) {
            innerCallback.onAdClick(adViewManagerReference.get(), info, source);
        }
    }

    protected void onAdClosed(String source, AdInfo info) {
        if (adViewManagerReference.get() != null && innerCallback != null) {
            innerCallback.onAdClosed(adViewManagerReference.get(), info, source);
        }
    }

    /**
     * Pings the show tracking URLs; no other helper here sends them.
     */
    protected void onAdDisplyed(String source, AdInfo info) {
        ComUtils.pingUrls(info.getShow_track());
        if (adViewManagerReference.get() != null && innerCallback != null) {
            innerCallback.onAdDisplayed(adViewManagerReference.get(), info, source);
        }
    }

    /**
     * Uses the same response tracking URLs as onAdRecieved, so an adapter that reports both pings
     * them twice.
     */
    protected void onAdReady(String source, AdInfo info) {
        ComUtils.pingUrls(info.getRes_track());
        if (adViewManagerReference.get() != null && innerCallback != null) {
            innerCallback.onAdReady(adViewManagerReference.get(), info, source);
        }
    }

    protected void onAdStatusChanged(String source, AdInfo info, int statusCode) {
        if (adViewManagerReference.get() != null && innerCallback != null) {
            innerCallback.onAdStatusChanged(adViewManagerReference.get(), info, source, statusCode);
        }
    }

    /**
     * No-op here; subclasses can override it.
     */
    public void clean() {
    }

}
