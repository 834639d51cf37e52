/*
 * A lazily created singleton that initializes the OPPO MobAdManager through ThreadUtils.execute
 * and reports the outcome to an optional InitCallback. The inherited isNeedInit decides whether
 * the SDK init call runs. The isSuccess flag limits the start and success tracking calls to
 * attempts made before the first successful init. Adapters use the three-argument initSDK and
 * start loading ads from onSuccess, and any exception inside the Runnable is routed to onError.
 */
package com.zaltelio.network.oppo;

import android.content.Context;

import com.heytap.msp.mobad.api.InitParams;
import com.heytap.msp.mobad.api.MobAdManager;
import com.zaltelio.core.bean.BaseAdConfig;
import com.zaltelio.utils.ThreadUtils;
import com.zaltelio.core.common.BaseInitManager;
import com.zaltelio.core.common.InitCallback;
import com.zaltelio.utils.log.LogUtil;

public class OppoInitManager extends BaseInitManager {

    private static OppoInitManager sInstance;

    /**
     * Synchronized so that concurrent first calls still create a single instance.
     */
    public static synchronized OppoInitManager getInstance() {
        if (sInstance == null) {
            sInstance = new OppoInitManager();
        }
        return sInstance;
    }

    @Override
    public String getVersion() {
        return MobAdManager.getInstance().getSdkVerName();
    }

    @Override
    public void initSDK(Context context, BaseAdConfig baseAdConfig) {
        initSDK(context, baseAdConfig, null);
    }

    public synchronized void initSDK(final Context context, final BaseAdConfig baseAdConfig, final InitCallback callback) {
        ThreadUtils.execute(new Runnable() {
          @Override
          public void run() {
              try {
                  if (isNeedInit(baseAdConfig)) {
                      LogUtil.debug("-----oppo--init","appid: " + baseAdConfig.mSdkConfig.appId);
                      // Start tracking is sent only while no init has succeeded yet.
                      if (!isSuccess){
                          trackingStart(baseAdConfig);
                      }
                      InitParams params = new InitParams.Builder()
                              .setDebug(false)
                              .build();
                      MobAdManager.getInstance().init(context, baseAdConfig.mSdkConfig.appId, params);
                      if (!isSuccess){
                          trackingAdsInitSucc(baseAdConfig);
                      }
                      // Set after MobAdManager.init returns, so later runs skip both tracking
                      // calls.
                      isSuccess = true;
                  }
                  // onSuccess also fires when isNeedInit skipped the init, so callers can load
                  // right away.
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

    public String getName() {
        return "OPPO";
    }
}
