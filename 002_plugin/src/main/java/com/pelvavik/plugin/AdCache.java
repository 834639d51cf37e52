package com.pelvavik.plugin;

import android.app.Activity;
import android.util.SparseArray;

import com.pelvavik.fusionsdk.ads.CommonListener;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 瀑布流加载：按顺序请求广告源，失败时请求下一个，第一个加载成功的广告回调出去
 */
public abstract class AdCache<Holder extends AdHolderBase, Listener extends CommonListener> {
    public static final String PARAM_TIMEOUT = "timeout";
    public static final String PARAM_FORCE = "force";

    public final Object lock = new Object();
    public final SparseArray<Holder> readyAds = new SparseArray<>();// 已就绪的广告，按位置
    public final Map<String, Object> loadParams = new HashMap<>();
    public final Activity activity;
    public final int timeoutMs;
    public Listener listener;
    public AdController controller;// 由 AdLoader 管理时的回调
    public List<AdItem> items;
    public int nextIndex;
    public boolean completed;
    public boolean delivered;
    public int lastCode;
    public String lastMessage;

    public AdCache(Activity activity, Listener listener, int timeoutMs) {
        this.activity = activity;
        this.listener = listener;
        this.timeoutMs = timeoutMs;
        loadParams.put(PARAM_TIMEOUT, timeoutMs);
    }

    public abstract void onAdLoaded(Holder ad);

    public abstract Holder createAd(Activity context, AdItem adItem, int timeoutMs, int expressHeight);

    public abstract int getNoAdErrorCode();

    public abstract int getLoadErrorCode();

    public boolean isForceLoad() {
        return Boolean.TRUE.equals(loadParams.get(PARAM_FORCE));
    }

    /**
     * 开始瀑布流请求
     */
    public void load(List<AdItem> items) {
        synchronized (lock) {
            this.items = items;
            nextIndex = 0;
            completed = false;
            delivered = false;
            lastCode = 0;
            lastMessage = null;
            readyAds.clear();
        }
        loadNext();
    }

    public void cancel() {
        synchronized (lock) {
            completed = true;
        }
    }

    public void loadNext() {
        AdItem item;
        int index;
        synchronized (lock) {
            if (completed) {
                return;
            }
            if (items == null || nextIndex >= items.size()) {
                completed = true;
                if (lastCode != 0) {
                    notifyFailure(getLoadErrorCode(), lastMessage);
                } else {
                    notifyFailure(getNoAdErrorCode(), "no ad");
                }
                return;
            }
            index = nextIndex++;
            item = items.get(index);
        }
        Holder ad = null;
        try {
            ad = createAd(activity, item, timeoutMs, 0);
        } catch (Exception e) {
            lastMessage = String.valueOf(e);
        }
        if (ad == null) {
            loadNext();
            return;
        }
        ad.slotIndex = index;
        if (ad.state == AdUnit.LoadState.SUCCESS) {// 缓存中已加载的广告
            synchronized (lock) {
                readyAds.put(index, ad);
                updateStatus();
                checkComplete();
            }
        } else {
            ad.state = AdUnit.LoadState.LOADING;
            ad.loadAd();
        }
    }

    /**
     * 绑定广告与回调代理
     */
    public void bindAd(AdHolderBase ad, AdItem adItem, AdLoadCallback callback, Map<String, Object> params) {
        if (ad == null) {
            return;
        }
        ad.item = adItem;
        ad.listener = callback;
        callback.adHolder = ad;
        callback.adParams = adItem;
        callback.adManager = (AdCache) this;
        callback.listener = listener;
    }

    public boolean isUsable(AdUnit unit) {
        return unit != null && !unit.isFinished();
    }

    /**
     * 有就绪广告时结束瀑布流
     */
    public void updateStatus() {
        if (!completed && readyAds.size() > 0) {
            completed = true;
        }
    }

    /**
     * 回调第一个就绪的广告，只回调一次
     */
    public void checkComplete() {
        if (completed && !delivered && readyAds.size() > 0) {
            delivered = true;
            Holder ad = readyAds.valueAt(0);
            readyAds.clear();
            if (controller != null) {
                controller.onLoaded(ad);
            } else {
                onAdLoaded(ad);
            }
        }
    }

    public void onAdError(Holder holder, int adType, int code, String message) {
        synchronized (lock) {
            if (holder != null) {
                holder.state = AdUnit.LoadState.FAILED;
            }
            lastCode = code;
            lastMessage = message;
        }
        loadNext();
    }

    public void notifyFailure(int code, String message) {
        if (controller != null) {
            controller.onFailed(code, message);
        } else if (listener != null) {
            listener.onError(0, code, message);
        }
    }
}
