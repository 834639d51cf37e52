package com.pelvavik.plugin;

import java.util.ArrayList;
import java.util.List;

/**
 * AdLoader 中一种类型（首选、次选、Banner）的请求：各分组依次进入瀑布流
 */
public class AdController {
    public final AdLoader loader;
    public final int adType;
    public final AdCache cache;
    public boolean reported = false;
    public boolean cancelled = false;
    public int width;
    public int height;
    public AdHolderBase ad;

    public AdController(AdLoader loader, int adType, AdCache cache) {
        this.loader = loader;
        this.adType = adType;
        this.cache = cache;
        cache.controller = this;
        cache.loadParams.put(AdLoadCallback.PARAM_AD_TYPE, adType);
    }

    public void load(String key, List<List<AdItem>> groups) {
        List<AdItem> items = new ArrayList<>();
        if (groups != null) {
            for (List<AdItem> group : groups) {
                if (group != null) {
                    items.addAll(group);
                }
            }
        }
        cache.load(items);
    }

    public void onLoaded(AdHolderBase ad) {
        this.ad = ad;
        if (ad != null && ad.item != null) {
            width = ad.item.width;
            height = ad.item.height;
        }
        if (cancelled) {
            AdManager.getInstance().cacheAd(ad);// 未使用的广告放回缓存
        } else {
            loader.storeResult(adType, ad);
        }
    }

    public void onFailed(int code, String message) {
        if (!cancelled) {
            loader.onFailure(adType, 0, code, message);
        }
    }

    /**
     * Stops the waterfall; an ad it already loaded goes back to the ad cache.
     */
    public void cancel() {
        if (cancelled) {
            return;
        }
        cancelled = true;
        cache.cancel();
        if (ad != null && loader.currentAdType != adType) {
            AdManager.getInstance().cacheAd(ad);
        }
    }

    public int getErrorCode() {
        return cache.getNoAdErrorCode();
    }

    /**
     * 竞价胜出：以分数为第二价格通知平台
     */
    public void report(double score) {
        if (ad != null && !reported) {
            reported = true;
            ad.sendBidPrice(ad.item != null ? ad.item.price : 0, score);
        }
    }

    public void release() {
        if (ad != null) {
            ad.destroy();
        }
    }
}
