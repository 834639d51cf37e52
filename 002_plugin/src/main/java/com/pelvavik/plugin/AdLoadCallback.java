package com.pelvavik.plugin;

import com.pelvavik.fusionsdk.ads.CommonListener;

import java.util.Map;

/**
 * 广告平台回调代理：加载结果交给瀑布流，展示、点击等事件转给业务回调
 */
public class AdLoadCallback extends BaseAdImpl<AdCache<AdHolderBase, CommonListener>, AdHolderBase, CommonListener>
        implements SplashListener, FullScreenListener, ExpressListener {
    public static final String PARAM_AD_TYPE = "adType";

    public final Map<String, Object> loadParams;

    public AdLoadCallback(Map<String, Object> loadParams) {
        super(loadParams != null && loadParams.get(PARAM_AD_TYPE) instanceof Integer
                ? (Integer) loadParams.get(PARAM_AD_TYPE) : -1);
        this.loadParams = loadParams;
    }

    @Override
    public void onAdLoaded(SplashAdBase ad) {
        reportEcpm();
    }

    @Override
    public void onAdLoaded(FullScreenAdBase ad) {
        reportEcpm();
    }

    @Override
    public void onAdLoaded(ExpressAdBase ad) {
        reportEcpm();
    }

    @Override
    public void onError(int type, int code, String message) {
        notifyError(type, code, message);
    }

    @Override
    public void onAdShow() {
        if (listener instanceof SplashListener) {
            ((SplashListener) listener).onAdShow();
        } else if (listener instanceof FullScreenListener) {
            ((FullScreenListener) listener).onAdShow();
        } else if (listener instanceof ExpressListener) {
            ((ExpressListener) listener).onAdShow();
        }
    }

    @Override
    public void onAdClicked() {
        if (listener instanceof SplashListener) {
            ((SplashListener) listener).onAdClicked();
        } else if (listener instanceof FullScreenListener) {
            ((FullScreenListener) listener).onAdClicked();
        } else if (listener instanceof ExpressListener) {
            ((ExpressListener) listener).onAdClicked();
        }
    }

    @Override
    public void onAdClosed() {
        if (listener instanceof FullScreenListener) {
            ((FullScreenListener) listener).onAdClosed();
        } else if (listener instanceof ExpressListener) {
            ((ExpressListener) listener).onAdClosed();
        }
    }

    @Override
    public void onAdDismiss() {
        if (listener instanceof SplashListener) {
            ((SplashListener) listener).onAdDismiss();
        }
    }

    @Override
    public void onAdSkip() {
        if (listener instanceof SplashListener) {
            ((SplashListener) listener).onAdSkip();
        }
    }

    @Override
    public void onFullScreenVideoCached() {
        if (listener instanceof FullScreenListener) {
            ((FullScreenListener) listener).onFullScreenVideoCached();
        }
    }

    @Override
    public void onVideoComplete() {
        if (listener instanceof FullScreenListener) {
            ((FullScreenListener) listener).onVideoComplete();
        }
    }

    @Override
    public void onSkip() {
        if (listener instanceof FullScreenListener) {
            ((FullScreenListener) listener).onSkip();
        }
    }
}
