/*
 * Loads a native ad for this network in two steps. loadCustomAd checks the app and slot ids, then
 * asks LxInitManager to initialise the SDK. Once that succeeds, loadAd sends the request either to
 * LxNativeAd with type "3" or to LxNativeExpress. Id and init failures reach
 * loadListener.onNoAdError with code 500302, tagged with nativeInfo. The context saved by
 * loadCustomAd is the one both load paths use, so loadAd depends on loadCustomAd running first.
 */
package com.zaltelio.network.lenovo;

import android.content.Context;
import android.text.TextUtils;

import com.zaltelio.adtype.nativead.api.UMNNativeParams;
import com.zaltelio.adtype.nativead.custom.UMNCustomNativeAdapter;
import com.zaltelio.core.bean.BaseAdConfig;
import com.zaltelio.core.common.AdLoadListener;
import com.zaltelio.core.common.BaseDevConfig;
import com.zaltelio.core.common.InitCallback;
import com.zaltelio.core.utils.error.AdError;

public class LxNativeAdapter extends UMNCustomNativeAdapter {

    private final String TAG = customTag + LxInitManager.getName();
    private Context context;

    public void loadAd() {
        BaseDevConfig devConfig = mBaseAdConfig.devConfig;
        if (devConfig instanceof UMNNativeParams) {
            UMNNativeParams nativeParams = (UMNNativeParams) devConfig;
            if (mBaseAdConfig.mSdkConfig != null) {

                // adStyle 1 takes the self-rendered path; any other value, including 0, takes the
                // express path with the configured width and height.
                if (nativeParams.adStyle == 1) {
                    loadNative();
                } else {
                    new LxNativeExpress(context).loadAd(nativeInfo, nativeParams,  adsSlotid, loadListener);
                }
            } else {
                AdLoadListener listener = this.loadListener;
                if (listener != null) {
                    listener.onNoAdError(
                            new AdError("500302", LxInitManager.getName() + "初始化失败 参数异常").withAdInfo(nativeInfo));
                }
            }

        }

    }

    @Override
    public void loadCustomAd(final Context context, BaseAdConfig baseAdConfig, Object... args) {
        createNativeInfo(baseAdConfig);
        this.context = context;

        // With no extra arguments Java passes an empty array, not null, so only an explicit null
        // args fails this check.
        if (TextUtils.isEmpty(baseAdConfig.mSdkConfig.appId)
                || TextUtils.isEmpty(baseAdConfig.mSdkConfig.slotId)
                || args == null
        ) {
            AdLoadListener listener = this.loadListener;
            if (listener != null) {
                listener.onNoAdError(
                        new AdError("500302", LxInitManager.getName() + "appid或 slotid 为空").withAdInfo(nativeInfo));
            }
            // Returning here keeps SDK init from running when the ids are missing.
            return;
        }

        // Init reports back through the callback, so the load starts only from onSuccess, and init
        // errors carry the throwable's message.
        LxInitManager.getInstance().initSDK(context, baseAdConfig, new InitCallback() {
            @Override
            public void onError(Throwable throwable) {
                AdLoadListener listener = loadListener;
                if (listener != null) {
                    listener.onNoAdError(
                            new AdError("500302", LxInitManager.getName() + "初始化失败 " + throwable.getMessage()).withAdInfo(nativeInfo));
                }
            }

            @Override
            public void onSuccess() {
                loadAd();
            }
        });

    }



    public void loadNative(){
        new LxNativeAd(context).loadAd(
                "3",
                nativeInfo,
                adsSlotid,
                loadListener);
    }
}
