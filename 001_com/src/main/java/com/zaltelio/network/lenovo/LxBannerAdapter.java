/*
 * Banner adapter that checks the app and slot ids, starts the SDK through the shared
 * LxInitManager, and once init succeeds reads the banner size from the ad config. An empty id or a
 * failed init is reported to the load listener as a no-ad error with code 500302 and absUbixInfo
 * attached. After init, loadAd only resolves width and height through parseConfig and logs them;
 * getView returns null and show only logs.
 */
package com.zaltelio.network.lenovo;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import com.lenovo.sdk.ads.banner.LXBanner;
import com.zaltelio.adtype.banner.api.UMNBannerParams;
import com.zaltelio.adtype.banner.custom.UMNCustomBannerAdapter;
import com.zaltelio.core.bean.BaseAdConfig;
import com.zaltelio.core.common.AdLoadListener;
import com.zaltelio.core.common.InitCallback;
import com.zaltelio.core.utils.error.AdError;

import java.util.Map;

public class LxBannerAdapter extends UMNCustomBannerAdapter {
    private final String TAG = customTag + LxInitManager.getName();

    private Context mContext;
    private LXBanner banner;

    private int width;
    private int height;


    private void loadAd() {
        parseConfig();
        showLog(TAG, "---loadAd Slotid " + adsSlotid + " " + width + " height: " + height);
    }

    /**
     * If devConfig is not a UMNBannerParams, width and height keep their earlier values.
     */
    private void parseConfig() {
        if (mBaseAdConfig.devConfig instanceof UMNBannerParams) {
            UMNBannerParams umnBannerParams = (UMNBannerParams) mBaseAdConfig.devConfig;
            width = umnBannerParams.width;
            height = umnBannerParams.height;

            // An explicit size in the custom params map overrides the configured one
            Map<String, Object> billing = umnBannerParams.map;
            if (billing != null) {
                try {
                    // Once the width key exists, both keys are read. For example {pangle_width:
                    // "320", pangle_height: "50"} gives 320 by 50. A missing height or a
                    // non-numeric value throws and is only printed, and width keeps any map value
                    // it was already given.
                    if (billing.containsKey("pangle_width")) {
                        width = Integer.parseInt(umnBannerParams.map.get("pangle_width").toString());
                        height = Integer.parseInt(umnBannerParams.map.get("pangle_height").toString());
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

    @Override
    public void loadBannerAd(Context context, BaseAdConfig baseAdConfig) {
        createADInfo(baseAdConfig);
        this.mContext = context;

        // The ids are read straight from mSdkConfig, and either one null or empty stops the load
        // before any SDK work.
        if (TextUtils.isEmpty(baseAdConfig.mSdkConfig.appId) || TextUtils.isEmpty(baseAdConfig.mSdkConfig.slotId)) {
            AdLoadListener loadListener = this.loadListener;
            if (loadListener != null) {
                loadListener.onNoAdError(new AdError("500302", LxInitManager.getName() + "appid或 slotid 为空").withAdInfo(absUbixInfo));
            }
            return;
        }
        // Init gets the application context. onSuccess continues to loadAd, and onError passes the
        // throwable's message on in a 500302 no-ad error.
        LxInitManager.getInstance().initSDK(context.getApplicationContext(), baseAdConfig, new InitCallback() {
            @Override
            public void onSuccess() {
                loadAd();
            }

            @Override
            public void onError(Throwable throwable) {
                AdLoadListener loadListener = LxBannerAdapter.this.loadListener;
                if (loadListener != null) {
                    loadListener.onNoAdError(new AdError("500302", LxInitManager.getName() + "初始化失败 " + throwable.getMessage()).withAdInfo(absUbixInfo));
                }
            }
        });
    }

    @Override
    public void destory() {
    }

    @Override
    public View getView() {
        return null;
    }

    @Override
    public void show(ViewGroup viewGroup) {
        showLog(TAG, "prepare show");
    }
}
