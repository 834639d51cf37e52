/*
 * Loads an OPPO native ad for the mediation layer. loadCustomAd builds the shared nativeInfo,
 * checks the app and slot ids and starts OPPO SDK init through OppoInitManager. On success, loadAd
 * uses the native params to pick the self-rendered or the express wrapper. It hands that wrapper
 * the bidding price config and the adapter's loadListener, then starts it. Missing ids and init
 * failure both surface as error 500302.
 */
package com.zaltelio.network.oppo;

import android.content.Context;
import android.text.TextUtils;

import com.zaltelio.adtype.nativead.api.UMNNativeParams;
import com.zaltelio.adtype.nativead.custom.UMNCustomNativeAdapter;
import com.zaltelio.core.bean.BaseAdConfig;
import com.zaltelio.core.common.BaseDevConfig;
import com.zaltelio.core.common.AdLoadListener;
import com.zaltelio.core.common.InitCallback;
import com.zaltelio.core.utils.error.AdError;

public class OppoNativeAdapter extends UMNCustomNativeAdapter {

    private final String TAG = customTag + OppoInitManager.getInstance().getName();
    private Context context;

    @Override
    public void loadCustomAd(Context context, BaseAdConfig baseAdConfig, Object... extras) {
        createNativeInfo(baseAdConfig);

        // Kept for loadAd, which runs later from the init callback.
        this.context = context;

        // Both mSdkConfig.appId and mSdkConfig.slotId must be non-empty and extras non-null before init
        // starts; otherwise error 500302 is reported at once.
        if (!TextUtils.isEmpty(baseAdConfig.mSdkConfig.appId) && !TextUtils.isEmpty(baseAdConfig.mSdkConfig.slotId) && extras != null) {
            OppoInitManager.getInstance().initSDK(context, baseAdConfig, new InitCallback() {
                @Override
                public void onSuccess() {
                    loadAd(baseAdConfig);
                }

                @Override
                public void onError(Throwable throwable) {
                    AdLoadListener loadListener = OppoNativeAdapter.this.loadListener;
                    if (loadListener != null)
                        loadListener.onNoAdError(new AdError("500302"
                                , OppoInitManager.getInstance().getName() + "初始化失败 " + throwable.getMessage()).withAdInfo(nativeInfo));
                }
            });
        } else {
            if (loadListener != null)
                loadListener.onNoAdError(new AdError("500302"
                        , OppoInitManager.getInstance().getName() + "appid或 slotid 为空").withAdInfo(nativeInfo));
        }
    }

    private void loadAd(BaseAdConfig baseAdConfig) {
        // Reads the base class field mBaseAdConfig rather than the parameter; when devConfig is
        // not UMNNativeParams nothing is loaded and no callback is made.
        BaseDevConfig devConfig = mBaseAdConfig.devConfig;
        if (devConfig instanceof UMNNativeParams) {
            UMNNativeParams params = (UMNNativeParams) devConfig;
            // adStyle 1 selects the self-rendered OppoNativeAd; any other value, 0 included,
            // selects the template OppoNativeExpressAd.
            if (params.adStyle == 1) {
                loadNative(params, baseAdConfig);
            } else {
                loadExpress(params, baseAdConfig);
            }
        }
    }

    private void loadExpress(UMNNativeParams params, BaseAdConfig baseAdConfig) {

        // The params carry the requested width and height, which the express ad turns into an OPPO
        // ad size.
        OppoNativeExpressAd nativeExpressAd = new OppoNativeExpressAd(context, params, baseAdConfig.mSdkConfig.slotId, nativeInfo);
        nativeExpressAd.setBiddingPriceConfig(biddingPriceConfig);
        nativeExpressAd.loadAd(loadListener);


    }

    private void loadNative(UMNNativeParams params, BaseAdConfig baseAdConfig) {

        // "3" is passed as the ad request type for self-rendered native loads; mSdkConfig.slotId is
        // used as the OPPO slot id.
        OppoNativeAd nativeAd = new OppoNativeAd(context, "3", baseAdConfig.mSdkConfig.slotId, nativeInfo);
        nativeAd.setBiddingPriceConfig(biddingPriceConfig);
        nativeAd.loadNativeAd(loadListener);

    }


}
