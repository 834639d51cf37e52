/*
 * Process-wide singleton that configures and starts the ad SDK for the adapters in this package.
 * initSDK wraps the work in a Runnable for ThreadUtils.execute, and inside it the base class's
 * isNeedInit decides whether the SDK is set up again. Tracking events fire only while isSuccess is
 * still false. Device data the SDK asks for goes through a compliance controller that prefers host
 * values and switches from PrivacyParams. The optional InitCallback gets onSuccess after isSuccess
 * is set, or onError when anything in the block throws, onSuccess itself included.
 */
package com.zaltelio.network.lenovo;

import android.app.Application;
import android.content.Context;
import android.location.Location;
import android.text.TextUtils;

import com.lenovo.sdk.ads.LXAdSdk;
import com.lenovo.sdk.ads.LXSdkConfig;
import com.lenovo.sdk.ads.compliance.LXComplianceController;
import com.zaltelio.core.bean.BaseAdConfig;
import com.zaltelio.core.common.BaseInitManager;
import com.zaltelio.core.common.InitCallback;
import com.zaltelio.utils.ThreadUtils;
import com.zaltelio.utils.log.LogUtil;
import com.zaltelio.utils.params.DeviceParams;
import com.zaltelio.utils.params.PrivacyParams;

import java.util.List;

public class LxInitManager extends BaseInitManager {

    private static LxInitManager sInstance;


    /**
     * Created lazily, and synchronized so that concurrent first callers share one instance.
     */
    public static synchronized LxInitManager getInstance() {
        if (sInstance == null) {
            sInstance = new LxInitManager();
        }
        return sInstance;
    }


    @Override
    public String getVersion() {
        // Appending an empty string turns the SDK's version value into a String, whatever its
        // type.
        return LXAdSdk.getSDKVersion() + "";
    }

    @Override
    public synchronized void initSDK(Context context, final BaseAdConfig baseAdConfig) {
        // This form passes no callback, so the caller gets no signal of the outcome and errors are
        // only logged.
        initSDK(context, baseAdConfig, null);
    }

    /**
     * The method lock covers only handing over the Runnable, and the SDK setup itself runs inside
     * that Runnable.
     */
    public synchronized void initSDK(final Context context, final BaseAdConfig baseAdConfig, final InitCallback callback) {
        ThreadUtils.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    // When isNeedInit is false, setup is skipped but isSuccess is still set and
                    // onSuccess still called, so a repeated load goes on to the adapter's loadAd.
                    if (isNeedInit(baseAdConfig)) {
                        LogUtil.debug("----LXInit", "appid: " + baseAdConfig.mSdkConfig.appId);
                        // trackingStart here and trackingAdsInitSucc below are sent only before
                        // the first success, so later re-inits skip both.
                        if (!isSuccess) {
                            trackingStart(baseAdConfig);
                        }
                        LXSdkConfig lxSdkConfig = new LXSdkConfig();
                        lxSdkConfig.setAppId(baseAdConfig.mSdkConfig.appId);
                        // Single-process mode is set and SDK log output is turned off.
                        lxSdkConfig.setMultiProcess(false);
                        lxSdkConfig.printLog(false);
                        // Device data and permissions handed to the SDK follow the host's privacy settings
                        lxSdkConfig.complianceController(new LXComplianceController() {
                                    // Each can-use switch reads the static PrivacyParams field on
                                    // every call rather than copying it at init, so later host
                                    // changes are seen.
                                    public boolean canUseLocation() {
                                        return PrivacyParams.canUseLocation;
                                    }

                                    @Override
                                    public Location getLocation() {
                                        // A host-supplied value wins, and otherwise super returns
                                        // the SDK's own default. The getters below follow the same
                                        // pattern.
                                        if (PrivacyParams.location != null) {
                                            return PrivacyParams.location;
                                        }
                                        return super.getLocation();
                                    }

                                    public boolean canUseOaid() {
                                        return PrivacyParams.canUseOaid;
                                    }

                                    @Override
                                    public String getDevOaid() {
                                        // The OAID order is PrivacyParams.oaid, then
                                        // DeviceParams.getOaid(), then the default, and empty
                                        // strings count as absent.
                                        if (!TextUtils.isEmpty(PrivacyParams.oaid)) {
                                            return PrivacyParams.oaid;
                                        }
                                        if (!TextUtils.isEmpty(DeviceParams.getOaid())) {
                                            return DeviceParams.getOaid();
                                        }
                                        return super.getDevOaid();
                                    }

                                    public boolean canUseInstalledPackages() {
                                        return PrivacyParams.canUseInstalledPackages;
                                    }

                                    @Override
                                    public List<String> getInstalledPackages() {
                                        // An empty list is treated like null and falls back to the
                                        // default.
                                        if (PrivacyParams.installedPackages != null && PrivacyParams.installedPackages.size() > 0) {
                                            return PrivacyParams.installedPackages;
                                        }
                                        return super.getInstalledPackages();
                                    }

                                    public boolean canUsePhoneState() {
                                        return PrivacyParams.canUsePhoneState;
                                    }

                                    @Override
                                    public String getMacAddress() {
                                        if (!TextUtils.isEmpty(PrivacyParams.macAddress)) {
                                            return PrivacyParams.macAddress;
                                        }
                                        return super.getMacAddress();
                                    }

                                    @Override
                                    public String getDevImei() {
                                        if (!TextUtils.isEmpty(PrivacyParams.imei)) {
                                            return PrivacyParams.imei;
                                        }
                                        return super.getDevImei();
                                    }

                                    @Override
                                    public String getAndroidId() {
                                        if (!TextUtils.isEmpty(PrivacyParams.androidId)) {
                                            return PrivacyParams.androidId;
                                        }
                                        return super.getAndroidId();
                                    }

                                    @Override
                                    public String getImsi() {
                                        // IMSI has no host override and always comes from the
                                        // default.
                                        return super.getImsi();
                                    }
                                });
                        // Passes 0 when the host disabled programmatic ads, else 1.
                        LXAdSdk.setProgrammaticState(PrivacyParams.programmaticDisabled ? 0 : 1);
                        // The application context is cast to Application for init, and any
                        // exception here lands in the catch below.
                        LXAdSdk.init((Application) context.getApplicationContext(), lxSdkConfig);
                        if (!isSuccess) {
                            trackingAdsInitSucc(baseAdConfig);
                        }
                    }
                    isSuccess = true;
                    if (null != callback) {
                        callback.onSuccess();
                    }
                } catch (Exception e) {
                    // Any exception ends here, including one thrown by callback.onSuccess and so
                    // by an adapter's loadAd, and that adapter then also receives onError.
                    LogUtil.debug("-----LXInit", "-----Exception " + e.getMessage());
                    e.printStackTrace();
                    if (null != callback) {
                        callback.onError(e);
                    }
                }


            }
        });
    }

    /**
     * Network name used in the adapters' log tags and error messages.
     */
    public static String getName() {
        return "lenovo";
    }
}
