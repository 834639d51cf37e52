package com.melratix.callback;

import com.melratix.manager.AdViewManager;
import com.melratix.model.AdInfo;
import com.melratix.model.natives.NativeModel;

import java.util.List;

/**
 * Events an adapter reports to its manager.
 */
public interface AdInnerCallBack {
    void onAdReceived(AdViewManager registry, AdInfo adInfo, String cacheKey);

    void onAdFailed(AdViewManager registry, AdInfo adInfo, String cacheKey);

    void onAdReady(AdViewManager registry, AdInfo adInfo, String cacheKey);

    void onAdDisplayed(AdViewManager registry, AdInfo adInfo, String cacheKey);

    void onAdClick(AdViewManager registry, AdInfo adInfo, String cacheKey);

    void onAdClosed(AdViewManager registry, AdInfo adInfo, String cacheKey);

    void onAdReturned(AdViewManager registry, AdInfo adInfo, String cacheKey, List<NativeModel> result);

    void onAdStatusChanged(AdViewManager registry, AdInfo adInfo, String cacheKey, int action);
}
