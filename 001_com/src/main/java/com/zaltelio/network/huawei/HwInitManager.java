package com.zaltelio.network.huawei;

import android.content.Context;

import com.huawei.hms.ads.HwAds;
import com.zaltelio.core.bean.BaseAdConfig;
import com.zaltelio.core.common.g_2;
import com.zaltelio.core.common.h_2;
import com.zaltelio.utils.log.a;

/**
 * Shared Huawei SDK initializer; every adapter gets the one lazily created instance.
 */
public class HwInitManager extends g_2 {

    private static HwInitManager sInstance;

    public static synchronized HwInitManager getInstance() {
        if (sInstance == null) {
            sInstance = new HwInitManager();
        }
        return sInstance;
    }

    @Override
    public String getVersion() {
        return HwAds.getSDKVersion();
    }


    @Override
    public synchronized void initSDK(Context context, BaseAdConfig baseAdConfig) {
        initSDK(context, baseAdConfig, null);
    }

    /**
     * The work runs as a Runnable on com.zaltelio.utils.a.b, so the callback may arrive after this
     * method returns.
     */
    public synchronized void initSDK(final Context context, final BaseAdConfig baseAdConfig, h_2 _initTTCallback) {
        final h_2 callback = _initTTCallback;
        com.zaltelio.utils.a.b(new Runnable() {
            @Override
            public void run() {
                try {
                    // HwAds.init runs only when isNeedInit says so; otherwise success is reported
                    // at once.
                    if ( isNeedInit(baseAdConfig)) {
                        a.b("-----Hw--init", "appid: " + baseAdConfig.mSdkConfig.d);
                        // Start tracking is sent only before the first success, so repeated inits
                        // do not report it again.
                        if (!isSuccess) {
                            trackingStart(baseAdConfig);
                        }
                        HwAds.init(context);
                    }
                    isSuccess = true;
                    if (callback != null) {
                        callback.onSuccess();
                    }
                } catch (Exception e) {
                    e.printStackTrace();

                    if (callback != null) {
                        callback.onError(e);
                    }
                }
            }
        });
    }
    public static String getName(){
        return "Huawei";
    }
}
