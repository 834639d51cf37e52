/*
 * Entry point for Huawei native ads. loadCustomAd checks the config and initializes the SDK
 * through HwInitManager; on success, loadAd picks a rendering path. Only self-rendered requests
 * are served, each by a new HwNativeAd that reports back through this adapter's loadListener and
 * nativeInfo.
 */
package com.zaltelio.network.huawei;

import android.content.Context;
import android.text.TextUtils;

import com.zaltelio.adtype.nativead.api.UMNNativeParams;
import com.zaltelio.adtype.nativead.custom.UMNCustomNativeAdapter;
import com.zaltelio.core.bean.BaseAdConfig;
import com.zaltelio.core.common.BaseDevConfig;
import com.zaltelio.core.common.AdLoadListener;
import com.zaltelio.core.common.InitCallback;
import com.zaltelio.core.utils.error.AdError;

public class HwNativeAdapter extends UMNCustomNativeAdapter {
    private final String TAG = customTag + this.getClass().getSimpleName();

    private Context context;

    public int requestNum = 1;

    @Override
    public void loadCustomAd(Context context, BaseAdConfig baseAdConfig, Object... datas) {
        createNativeInfo(baseAdConfig);
        this.context = context;
        // Checks slotId from the SDK config rather than adsSlotid, and a null datas array also
        // fails with 500302. The raw context, not the application context, goes to init.
        if (TextUtils.isEmpty(baseAdConfig.mSdkConfig.appId) || TextUtils.isEmpty(baseAdConfig.mSdkConfig.slotId) || datas == null) {
            if (loadListener != null) {
                loadListener.onNoAdError(new AdError("500302", HwInitManager.getName() + "appid或 slotid 为空").withAdInfo(nativeInfo));
            }
            return;
        }
        HwInitManager.getInstance().initSDK(context, baseAdConfig, new InitCallback() {
            @Override
            public void onError(Throwable throwable) {
                if (loadListener != null) {
                    loadListener.onNoAdError(new AdError("500302", HwInitManager.getName() + "初始化失败 " + throwable.getMessage()).withAdInfo(nativeInfo));
                }
            }

            @Override
            public void onSuccess() {
                loadAd();
            }
        });
    }

    public void loadAd() {
        BaseDevConfig config = mBaseAdConfig.devConfig;

        if (config instanceof UMNNativeParams) {
            UMNNativeParams nativeParams = (UMNNativeParams) config;
            // adStyle 1 is the only style that loads; any other style gives error -1000. A
            // devConfig that is not a UMNNativeParams produces no callback at all.
            if (nativeParams.adStyle == 1) {
                loadNative(nativeParams);
            } else {
                loadListener.onNoAdError(new AdError("-1000", HwInitManager.getName() + "渲染方式不支持 ").withAdInfo(nativeInfo));
            }
        }
    }

    public void loadNative(UMNNativeParams nativeParams) {
        // A null splash listener makes the ad report impressions and clicks through its own notify
        // methods.
        HwNativeAd nativeAdManager = new HwNativeAd(context, null);
        String type = "3";
        nativeAdManager.loadAd(type, nativeInfo, nativeParams, adsSlotid, loadListener);
    }



}
