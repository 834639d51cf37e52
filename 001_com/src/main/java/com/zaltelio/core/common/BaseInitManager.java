package com.zaltelio.core.common;

import android.content.Context;
import android.text.TextUtils;

import com.zaltelio.core.bean.BaseAdConfig;
import com.zaltelio.utils.log.LogUtil;

/**
 * Base of each network's SDK initializer.
 */
public abstract class BaseInitManager {

    /** Set once an init of the SDK went through. */
    protected volatile boolean isSuccess;
    private String initAppId;

    public abstract String getVersion();

    public abstract void initSDK(Context context, BaseAdConfig baseAdConfig);

    /**
     * The SDK needs an init until one succeeded, and again when a slot comes with another app id.
     */
    protected synchronized boolean isNeedInit(BaseAdConfig baseAdConfig) {
        String appId = baseAdConfig.mSdkConfig.appId;
        if (!TextUtils.equals(appId, initAppId)) {
            initAppId = appId;
            isSuccess = false;
        }
        return !isSuccess;
    }

    protected void trackingStart(BaseAdConfig baseAdConfig) {
        LogUtil.info("----init", getClass().getSimpleName() + " start appid: " + baseAdConfig.mSdkConfig.appId);
    }

    protected void trackingAdsInitSucc(BaseAdConfig baseAdConfig) {
        LogUtil.info("----init", getClass().getSimpleName() + " success " + getVersion() + " appid: " + baseAdConfig.mSdkConfig.appId);
    }
}
