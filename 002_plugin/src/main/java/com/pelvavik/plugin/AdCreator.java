/*
 * Builds full-screen ad holders for one load request. Unless a forced load is in effect, it first
 * asks AdManager for a pooled ad; otherwise it builds a platform-specific implementation chosen by
 * the item's sourceType. Every path shares one AdLoadCallback made from loadParams, and bindAd
 * attaches it before the ad is returned. A loaded holder comes back through onAdLoaded, which
 * narrows it to FullScreenAdBase and forwards it to the FullScreenListener.
 */
package com.pelvavik.plugin;

import android.app.Activity;

import java.util.concurrent.atomic.AtomicBoolean;

/**
 * @ClassName AdCreator
 * @Description 广告装载器
 */
public class AdCreator extends AdCache {

    public AdCreator(Activity activity, FullScreenListener listener, int timeoutMs) {
        super(activity, listener, timeoutMs);
    }

    @Override
    public void onAdLoaded(AdHolderBase sdkAd) {
        FullScreenAdBase ad = (FullScreenAdBase) sdkAd;
        if (listener != null) {
            ((FullScreenListener) listener).onAdLoaded(ad);
        }
    }

    /**
     * 广告类型差异化
     * @param context     activity
     * @param adItem      广告配置
     * @return 创建或复用的广告对象
     */
    @Override
    public AdHolderBase createAd(Activity context, AdItem adItem, int timeoutMs, int expressHeight) {
        FullScreenAdBase ad = null;
        boolean fromCache = false;
        // obtainAd sets this flag. Copying it into fromCache lets the next condition tell a pool
        // hit apart from a miss.
        AtomicBoolean flag = new AtomicBoolean(false);
        AdLoadCallback callbackProxy = new AdLoadCallback(loadParams);

        if (!isForceLoad()) {  //普通筛选
            ad = AdManager.getInstance().obtainAd(context, adItem, callbackProxy, FullScreenAdBase.class, flag);
            fromCache = flag.get();
        }

        // && binds tighter than ||, so this reads (ad == null && !fromCache) || isForceLoad(). A
        // forced load always builds a fresh ad. In normal mode, a null ad with the flag set skips
        // building, and null is returned.
        if (ad == null && !fromCache || isForceLoad()) { //强刷，或者普通模式下平台list获取不到广告时走广告平台获取

            // An unlisted sourceType, e.g. 5, leaves ad null, so null is bound and returned.
            switch (adItem.sourceType) {   //不同广告平台的不同广告类型
                case 3:
                    ad = new Platform3FullScreenAd(context, adItem, callbackProxy);
                    break;
                case 8:
                    ad = new FullScreenAdImpl(context, adItem, callbackProxy);
                    break;
                case 10:
                    ad = new Platform10FullScreenAd(context, adItem, callbackProxy);
                    break;
                case 12:
                    ad = new Platform12FullScreenAd(context, adItem, callbackProxy);
                    break;
                case 18:
                    ad = new Platform18FullScreenAd(context, adItem, callbackProxy);
                    break;
            }
        }

        // Runs on every path, pooled or newly built, with the same callbackProxy that obtainAd or
        // the constructor received.
        bindAd(ad, adItem, callbackProxy, loadParams);  //绑定广告对象参数

        return ad;
    }

    @Override
    public int getNoAdErrorCode() {
        return -2002001;
    }

    @Override
    public int getLoadErrorCode() {
        return -2002002;
    }
}
