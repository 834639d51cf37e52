/*
 * Singleton manager that loads banner ads into containers supplied by the caller. loadAd records
 * the container per key, can tag it with the requested size as a Point, stores the listener under
 * the key with a "_banner" suffix and schedules loading. handle() then builds a BannerFrameLayout
 * and an adapter for the resolved ad info. getRootView hands out that frame inside the registered
 * container, so it depends on handle() having run.
 */
package com.melratix.manager;

import android.content.Context;
import android.graphics.Point;
import android.text.TextUtils;
import android.util.Log;
import android.view.ViewGroup;

import com.melratix.adapter.AdViewAdapter;
import com.melratix.callback.AdBannerListener;
import com.melratix.model.AdInfo;
import com.melratix.view.BannerFrameLayout;

import java.util.HashMap;

public final class AdViewBannerManager extends AdViewManager {

    private static AdViewBannerManager mAdViewBannerManager;

    private final Context mContext;

    /**
     * One frame is held for all keys. Each handle() call replaces it with a new one, even when no
     * ad info is found.
     */
    private BannerFrameLayout bannerFrameLayout;

    private HashMap<String, ViewGroup> mContainer = new HashMap<String, ViewGroup>();

    private AdViewBannerManager(Context mContext) {
        super(mContext);
        this.mContext = mContext;
    }

    public static AdViewBannerManager getInstance(Context context) {

        if (mAdViewBannerManager == null) {
            mAdViewBannerManager = new AdViewBannerManager(context);

        }

        return mAdViewBannerManager;
    }

    /**
     * The keyword must already have a container from loadAd. When a frame exists, it is added to
     * that container and the frame is returned instead of the container.
     */
    public ViewGroup getRootView(String keyword) {
        if (bannerFrameLayout != null) {
            mContainer.get(keyword).addView(bannerFrameLayout);
            return bannerFrameLayout;
        } else {
            return mContainer.get(keyword);
        }

    }


    public void loadAd(String key, int width, int height, ViewGroup rootView, AdBannerListener adListener) {
        if (TextUtils.isEmpty(key)) {
            Log.e("CBX_SDK", "key is null");
            return;
        }
        if (rootView == null) {
            Log.e("CBX_SDK", "rootView is null");
            return;
        }
        if (adListener == null) {
            Log.e("CBX_SDK", "adListener is null");
            return;
        }
        Point point = new Point();
        point.x = width;
        point.y = height;
        // The requested size travels with the container as its tag; for example, 320 by 50 becomes
        // Point(320, 50).
        rootView.setTag(point);
        mContainer.put(key, rootView);
        setAdListener(key, "_banner", adListener);

        ThreadManager.getInstance().start(new loadRunnable(this, mContext, key, "_banner"), 102);

    }



    /**
     * Works like the sized loadAd but leaves the container's tag untouched.
     */
    public void loadAd(String key,  ViewGroup rootView, AdBannerListener adListener) {
        if (TextUtils.isEmpty(key)) {
            Log.e("CBX_SDK", "key is null");
            return;
        }
        if (rootView == null) {
            Log.e("CBX_SDK", "rootView is null");
            return;
        }
        if (adListener == null) {
            Log.e("CBX_SDK", "adListener is null");
            return;
        }
        mContainer.put(key, rootView);
        setAdListener(key, "_banner", adListener);
        ThreadManager.getInstance().start(new loadRunnable(this, mContext, key, "_banner"), 102);
    }

    @Override
    protected void handle(String adrationType)  {

        try {
            AdInfo adInfo = getAdInfo(adRationMap.get(adrationType));
            bannerFrameLayout = new BannerFrameLayout(mContext);
            bannerFrameLayout.setAdInfo(adInfo);
            if (adInfo != null) {
                AdViewAdapter adAdapter = AdViewAdapter.handleAd(this, adInfo, new InnerCallBack());
                if (adAdapter != null) {
                    storeAdapter(adrationType, adAdapter);
                }
            }
        } catch (Exception e) {
            // Errors are only printed and the listener is not told. When adInfo is null, no
            // failure callback is sent either.
            e.printStackTrace();
        }

    }

    /**
     * 销毁Adapter
     */
    public void destroy(String keyWithPrefix) {
        AdViewAdapter adViewAdapter = getAdViewAdapter(keyWithPrefix + "_banner");
        if (adViewAdapter != null) {
            adViewAdapter.clean();
        }
    }
}
