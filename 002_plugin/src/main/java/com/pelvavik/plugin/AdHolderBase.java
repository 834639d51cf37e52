package com.pelvavik.plugin;

import android.app.Activity;

import com.pelvavik.fusionsdk.ads.CommonListener;

/**
 * 广告平台广告的基类
 */
public abstract class AdHolderBase extends AdUnit {
    public Activity context;
    public AdItem item;
    public CommonListener listener;
    public int slotIndex;
    public long loadedTime;

    public AdHolderBase(Activity context, AdItem item, CommonListener listener) {
        this.context = context;
        this.item = item;
        this.listener = listener;
    }

    public abstract void loadAd();

    public abstract Object getAdObject();

    public abstract int getAdType();

    public void markLoaded() {
        loadedTime = System.currentTimeMillis();
    }

    /**
     * 平台返回的实际价格
     */
    public void sendPrice(double ecpm) {
        if (ecpm > 0 && item != null) {
            item.price = ecpm;
        }
    }

    public void sendBidPrice(double costPrice, double secondPrice) {
    }

    public void sendLossNotice(int secondPrice) {
    }

    public boolean isValid() {
        return state == LoadState.SUCCESS;
    }

    public void destroy() {
        state = LoadState.FINISHED;
    }
}
