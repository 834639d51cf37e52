/*
 * Loads a batch of native feed ads from the Lenovo SDK and hands them to the paster framework as
 * one result. loadCustomAd checks the slot config, initialises the SDK through the shared
 * LxInitManager, and only on success calls loadAd. loadAd requests the ads and wraps each returned
 * item in an LxPasterAd. The context stored by loadCustomAd is read later inside loadAd's
 * callbacks, so loadAd is only meaningful after it.
 */
package com.zaltelio.network.lenovo;

import android.content.Context;
import android.text.TextUtils;

import com.lenovo.sdk.ads.LXError;
import com.lenovo.sdk.ads.nativ.LXNativeLoadListener;
import com.lenovo.sdk.ads.nativ.LXNativeRender;
import com.lenovo.sdk.ads.nativ.LXNativeRenderData;
import com.zaltelio.adtype.paster.api.UMNPasterParams;
import com.zaltelio.adtype.paster.custom.UMNCustomPasterAdapter;
import com.zaltelio.core.bean.BaseAdConfig;
import com.zaltelio.core.common.InitCallback;
import com.zaltelio.core.utils.error.AdError;

import java.util.ArrayList;
import java.util.List;

public class LxPasterAdapter extends UMNCustomPasterAdapter {
    private final String TAG = customTag + LxInitManager.getName();
    /**
     * Set in loadCustomAd and reused by loadAd to build the SDK renderer and each LxPasterAd.
     */
    private Context context;

    @Override
    public void loadCustomAd(Context context, BaseAdConfig baseAdConfig, Object... objects) {
        createNativeInfo(baseAdConfig);
        this.context = context;
        // Failing any check reports one no-ad error and skips SDK init; a call with no varargs
        // passes an empty array, not null, so only an explicit null trips the last test.
        if (TextUtils.isEmpty(baseAdConfig.mSdkConfig.appId) || TextUtils.isEmpty(baseAdConfig.mSdkConfig.slotId) || objects == null) {
            if (loadListener != null) {
                loadListener.onNoAdError(new AdError("500302", LxInitManager.getName() + "appid\u6216 slotid \u4e3a\u7a7a").withAdInfo(pasterInfo));
            }
            return;
        }
        LxInitManager.getInstance().initSDK(context, baseAdConfig, new InitCallback() {
            @Override
            public void onSuccess() {
                loadAd(baseAdConfig);
            }

            @Override
            public void onError(Throwable error) {
                if (loadListener != null) {
                    loadListener.onNoAdError(new AdError("500302", LxInitManager.getName() + "\u521d\u59cb\u5316\u5931\u8d25 " + error.getMessage()).withAdInfo(pasterInfo));
                }
            }
        });
    }

    public void loadAd(BaseAdConfig baseAdConfig) {
        // The ad count comes from the developer params on mBaseAdConfig, not the passed config;
        // any other param type ends the load without calling either listener.
        if (!(mBaseAdConfig.devConfig instanceof UMNPasterParams)) {
            return;
        }
        UMNPasterParams pasterParams = (UMNPasterParams) mBaseAdConfig.devConfig;
        // The count is clamped to 1..10: adCount 15 gives 10, and 0 or -3 gives 1.
        int fetchCount = Math.min(pasterParams.adCount, 10);
        if (fetchCount <= 0) {
            fetchCount = 1;
        }

        LXNativeRender lxNativeRender = new LXNativeRender(context, baseAdConfig.mSdkConfig.slotId, new LXNativeLoadListener() {
            @Override
            public void onADLoaded(List<LXNativeRenderData> nativeAd) {
                showLog(TAG, "onADLoaded:" + nativeAd.size());
                ArrayList dataInfos = new ArrayList<>();
                for (LXNativeRenderData lxNativeRenderData : nativeAd) {
                    LxPasterAd lxPasterAd = new LxPasterAd(context, lxNativeRenderData, pasterInfo);
                    dataInfos.add(lxPasterAd);
                }

                // Each successful load replaces the whole adList, one LxPasterAd per SDK item,
                // before the single onAdLoaded report.
                pasterInfo.adList = dataInfos;
                loadListener.onAdLoaded(pasterInfo);
            }

            @Override
            public void onFailed(LXError lxError) {
                showLog(TAG, "lenovo onError " + lxError.getErrorMsg());
                if (loadListener != null) {
                    loadListener.onNoAdError(new AdError("-1000", "\u6ca1\u6709\u5e7f\u544a\u586b\u5145", lxError.getErrorCode() + "", lxError.getErrorMsg()).withAdInfo(pasterInfo));
                }
            }
        });

        lxNativeRender.loadFeedAD(fetchCount);
    }
}
