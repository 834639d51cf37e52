package com.pelvavik.plugin;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * 配置请求与已加载广告的缓存
 */
public class AdManager {
    private static final AdManager INSTANCE = new AdManager();

    public final Map<String, AdResponse> responses = new HashMap<>();
    public final List<AdHolderBase> cachedAds = new ArrayList<>();// 已加载未展示的广告
    public final Handler mainHandler = new Handler(Looper.getMainLooper());

    public static AdManager getInstance() {
        return INSTANCE;
    }

    /**
     * 请求广告位配置，结果在主线程回调
     */
    public void loadConfig(Context context, final String key, Map<String, Object> params, final AdLoadListener listener) {
        final AdConfigRequest request = new AdConfigRequest(context, key, params);
        request.slotInfo = new SlotConfig(key);
        TaskRunner runner = new TaskRunner();
        runner.task = request;
        runner.callback = new ResultCallback() {
            @Override
            public void onResult(final Object result) {
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        AdResponse response = (AdResponse) result;
                        if (response != null && response.code == 0) {
                            listener.onLoad(key, response);
                        } else if (response != null) {
                            listener.onError(key, response.code, response.message);
                        } else {
                            AdErrorCode error = AdErrorCode.TASK_TRANSFROM_ERROR_SINGLE;
                            listener.onError(key, error.code, error.message);
                        }
                    }
                });
            }
        };
        ThreadPools.executor.execute(runner.new TaskRunnable(request));
    }

    public synchronized void cacheResponse(String key, AdResponse response) {
        responses.put(key, response);
    }

    public synchronized void cacheAd(AdHolderBase ad) {
        if (ad != null && !cachedAds.contains(ad)) {
            cachedAds.add(ad);
        }
    }

    public synchronized AdHolderBase findHolder(AdItem item) {
        if (item == null || item.id == null || item.id.length() == 0) {
            return null;
        }
        for (AdHolderBase holder : cachedAds) {
            if (holder.item != null && item.id.equals(holder.item.id)) {
                return holder;
            }
        }
        return null;
    }

    /**
     * Takes a still valid cached ad of this source out of the cache; the flag tells that the
     * cache answered.
     */
    public synchronized <T extends AdHolderBase> T obtainAd(Activity context, AdItem item, AdLoadCallback callback,
                                                          Class<T> type, AtomicBoolean flag) {
        AdHolderBase holder = findHolder(item);
        if (holder != null) {
            cachedAds.remove(holder);
            if (type.isInstance(holder) && holder.isValid()) {
                flag.set(true);
                return type.cast(holder);
            }
            holder.destroy();
        }
        return null;
    }
}
