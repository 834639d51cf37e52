package com.pelvavik.plugin;

/**
 * 总超时：仍未选出广告时进入超时模式，已加载的 Banner 作为超时广告展示，否则回调超时错误
 */
public class TimeoutTask implements Runnable {
    public final AdLoader loader;

    public TimeoutTask(AdLoader loader) {
        this.loader = loader;
    }

    @Override
    public void run() {
        synchronized (loader.lock) {
            if (loader.servingCache) {
                return;
            }
            AdLoader.setTimeoutMode(loader, true);
            AdLoader.setServingCache(loader, true);
            AdResult result = (AdResult) loader.pendingResults.get(4);
            if (result != null && result.isSuccess()) {
                loader.currentAdType = 4;
                loader.handleResult(result.data);
            } else {
                AdErrorCode error = AdErrorCode.SDK_REQUEST_TOTAL_TIME_OUT;
                loader.reportError(0, error.code, error.message);
            }
            loader.cancelAds();
        }
    }
}
