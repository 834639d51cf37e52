/*
 * Keeps one process-wide HwInitManager that starts the Huawei ads SDK away from the calling path.
 * Each initSDK call hands a Runnable to ThreadUtils. Inside it, HwAds.init runs only when
 * isNeedInit allows, trackingStart runs only before the first success, and the callback learns the
 * outcome.
 */
package com.zaltelio.network.huawei;

import android.content.Context;

import com.huawei.hms.ads.HwAds;
import com.zaltelio.core.bean.BaseAdConfig;
import com.zaltelio.utils.ThreadUtils;
import com.zaltelio.core.common.BaseInitManager;
import com.zaltelio.core.common.InitCallback;
import com.zaltelio.utils.log.LogUtil;

public class HwInitManager extends BaseInitManager {

    private static HwInitManager sInstance;

    /**
     * The singleton is built lazily, and the method is synchronized so that concurrent first calls
     * share one instance.
     */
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
    public synchronized void initSDK(final Context context, final BaseAdConfig baseAdConfig, InitCallback _initTTCallback) {
        final InitCallback callback = _initTTCallback;
        ThreadUtils.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    if ( isNeedInit(baseAdConfig)) {
                        LogUtil.debug("-----Hw--init", "appid: " + baseAdConfig.mSdkConfig.appId);
                        if (!isSuccess) {
                            trackingStart(baseAdConfig);
                        }
                        HwAds.init(context);
                    }
                    // Set even when isNeedInit reports that no init is needed, so onSuccess fires
                    // in both cases; an exception from HwAds.init skips this line and goes to
                    // onError.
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
