/*
 * Adapts the ad SDK behind JADYunSdk to the host framework's RequestSDKWrapper contract. init
 * checks for AndroidX, picks the app ID (a test one or the map's "app_id") and posts SDK
 * initialization to a UiThreadRunner task, which sets the volatile initialized flag when it
 * finishes. createRequester returns a JDAdRequester. Its doRequest waits up to about 3 seconds for
 * that flag, then routes by advType and policy type to a splash, express feed, express banner,
 * express interstitial or native request. Each request builds a JADSlot and loads it with a
 * listener that records the price, resolves or retries the base request and wraps the ad in a
 * framework callback object. The listener forwards exposure, click, close and render results to
 * the app's listener on the UI thread and to AdEventBus.
 */
package com.norrinix.wrapper;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;

import com.norrinix.AdInfo;
import com.norrinix.AdLoadCallback;
import com.norrinix.AdRequestContext.AdRequestCallback;
import com.norrinix.AdLog;
import com.norrinix.AdEventBus;
import com.norrinix.AdRequestConfig;
import com.norrinix.AdResult;
import com.norrinix.AdResultCallback;
import com.norrinix.ClickEvent;
import com.norrinix.DisplayUtils;
import com.norrinix.DownloadCallback;
import com.norrinix.ErrorUtils;
import com.norrinix.ImpressionEvent;
import com.norrinix.LoadedEvent;
import com.norrinix.ShowEvent;
import com.norrinix.UiThreadRunner;
import com.norrinix.common.Device;
import com.norrinix.common.SplashAdSize;
import com.norrinix.loader.AdInfoBase;
import com.norrinix.loader.ReaperCustomController;
import com.norrinix.loader.ReaperLocation;
import com.norrinix.loader.listener.BannerAdListener;
import com.norrinix.loader.listener.BannerExpressAdCallBack;
import com.norrinix.loader.listener.InteractionExpressAdCallBack;
import com.norrinix.loader.listener.InteractionExpressAdListener;
import com.norrinix.loader.listener.NativeExpressAdCallBack;
import com.norrinix.loader.listener.NativeExpressAdListener;
import com.norrinix.loader.listener.OnDislikeListener;
import com.norrinix.loader.listener.SplashAdListener;
import com.norrinix.loader.policy.AdRequestPolicy;
import com.norrinix.loader.policy.BannerPolicy;
import com.norrinix.loader.policy.InteractionExpressPolicy;
import com.norrinix.loader.policy.NativeExpressPolicy;
import com.norrinix.loader.policy.NativePolicy;
import com.norrinix.loader.policy.SplashPolicy;
import com.norrinix.loader.policy.SupperPolicy;
import com.norrinix.provider.ReaperFileProvider;
import com.jd.ad.sdk.banner.JADBanner;
import com.jd.ad.sdk.banner.JADBannerListener;
import com.jd.ad.sdk.bl.initsdk.JADPrivateController;
import com.jd.ad.sdk.bl.initsdk.JADYunSdk;
import com.jd.ad.sdk.bl.initsdk.JADYunSdkConfig;
import com.jd.ad.sdk.dl.baseinfo.JADLocation;
import com.jd.ad.sdk.dl.model.JADSlot;
import com.jd.ad.sdk.feed.JADFeed;
import com.jd.ad.sdk.feed.JADFeedListener;
import com.jd.ad.sdk.interstitial.JADInterstitial;
import com.jd.ad.sdk.interstitial.JADInterstitialListener;
import com.jd.ad.sdk.nativead.JADNative;
import com.jd.ad.sdk.nativead.JADNativeLoadListener;
import com.jd.ad.sdk.splash.JADSplash;
import com.jd.ad.sdk.splash.JADSplashListener;

import java.lang.ref.WeakReference;
import java.util.Map;

/**
 * The context field inherited from RequestSDKWrapper is used for the application context at init,
 * for building the feed, banner and interstitial SDK objects, for screen and dp conversions, and
 * for posting AdEventBus events.
 */
public class JDSDKWrapper extends RequestSDKWrapper {

    /**
     * Static, and overwritten in init with JADYunSdk.getSDKVersion(), so getVersion and logTag
     * report the built-in string only until the first init call in the process.
     */
    public static String sdkVersion = "1.2.6";

    /**
     * Rebuilt in init whenever sdkVersion changes; being static, every wrapper instance and every
     * requester logs with the most recent value.
     */
    public static String logTag = "JDSDKWrapper_" + sdkVersion;

    /**
     * Written by the UiThreadRunner task once initSdk returns, and read by
     * JDAdRequester.waitForSdkInit on the request thread; volatile makes that write visible to the
     * waiting thread without locking. It is reset to false at the start of each init call.
     */
    public volatile boolean initialized;

    // 测试模式开关
    public static boolean testMode = false;

    public JDSDKWrapper(Context context) {
        super(context);
    }

    /**
     * Exposes the current static tag, which changes after init reads the real SDK version.
     */
    public static String getLogTag() {
        return logTag;
    }

    /**
     * Reads the real SDK version first so all later logs carry it, then settles the test switch
     * and rejects apps without AndroidX before touching the map. The SDK itself is initialized
     * inside a posted task, so init returns before the SDK is ready; requesters rely on the
     * initialized flag rather than on init having returned.
     */
    @Override
    public void init(Map<String, Object> map) {
        sdkVersion = JADYunSdk.getSDKVersion();
        logTag = "JDSDKWrapper_" + sdkVersion;
        // Non-short-circuit OR on booleans: Device.isTestMode is evaluated on every call, and
        // because testMode is static, a true value from an earlier call or an earlier wrapper is
        // kept even when this device check returns false.
        testMode = testMode | Device.isTestMode(getPlatformName());
        AdLog.debug(logTag, "init. TEST_MODE: " + testMode);

        //初始化
        if (false == ReaperFileProvider.isAndroidX()) {
            AdLog.warn(logTag, "JDSDK not support Support Library，" +
                    " exit init");
            // The exception leaves init before initialized is reset or any task is posted, so the
            // flag keeps its previous value and no SDK initialization happens.
            throw new IllegalArgumentException("JDSDK not support Support Library，" +
                    " exit init");
        }
        // The "app_id" entry is cast to String, so a non-String value throws ClassCastException
        // here; a missing key gives null, which goes into the SDK config unchanged unless test
        // mode replaces it.
        String mapAppId = (String) map.get("app_id");
        final String appId = testMode ? "YOUR_JD_TEST_APP_ID" : mapAppId;
        // Cleared before posting so that, after a repeated init, new requests wait again until
        // this task has run.
        initialized = false;
        // SDK在主线程初始化，完成后置位initialized
        UiThreadRunner.post(new UiThreadRunner.UiTask() {
            @Override
            public void run() {
                // Runs on the UI-thread task. initialized is set after initSdk returns, and
                // because initSdk catches every Throwable, the flag also turns true when
                // JADYunSdk.init threw.
                AdLog.debug(logTag, "JDAd has init appId: " + appId);
                initSdk(appId);
                initialized = true;
                AdLog.debug(logTag, "JDAd has init success appId: " + appId);
            }
        });
    }

    /**
     * Builds the SDK configuration from the app ID, ties SDK logging to AdLog.debugLog, and
     * installs a JADPrivateController. Its overrides answer the SDK's questions about location,
     * device identifiers and phone-state access from ReaperCustomController and the Device helper,
     * each time the SDK asks.
     */
    private JADYunSdkConfig buildConfig(String appId) {
        return new JADYunSdkConfig.Builder()
                //京媒平台申请的appId
                .setAppId(appId)
                //SDK日志开关
                .setEnableLog(AdLog.debugLog)
                //自定义权限控制
                         .setPrivateController(new JADPrivateController() {

                                @Override
                                public boolean isCanUseLocation() {
                                        // The location permission is decided by the host
                                        // controller on every query, so a change there takes
                                        // effect without rebuilding the config.
                                        return ReaperCustomController.isCanUseLocation();
                                    }

                                @Override
                                public JADLocation getLocation() {
                                        // When the controller has a location, its latitude and
                                        // longitude are copied into a JADLocation with 0 as the
                                        // third argument; a null location falls back to
                                        // JADPrivateController's own getLocation.
                                        ReaperLocation location = ReaperCustomController.getReaperLocation();
                                        return location != null ?
                                               new JADLocation(location.getLatitude(), location.getLongitude(), 0) : super.getLocation();
                                    }

                                /**
                                 * 系统获取当前应用的imei
                                 */
                                public String getImei() {
                                        // The controller's IMEI value is handed to the SDK as
                                        // returned, with no filtering here.
                                        return ReaperCustomController.getDevImei();
                                    }

                                /**
                                 * 系统获取当前应用的oaid
                                 */
                                @Override
                                public String getOaid() {
                                        // The OAID is taken from the shared Device helper rather
                                        // than from ReaperCustomController.
                                        return Device.getOaid();
                                    }

                                /**
                                 * 是否允许sdk读取手机状态
                                 */
                                public boolean isCanUsePhoneState() {
                                        // The phone-state permission, like the location one, is
                                        // read from the host controller on each query.
                                        return ReaperCustomController.isCanUsePhoneState();
                                    }
                            }).build();
    }

    /**
     * Synchronized on the wrapper, so two posted init tasks for this instance cannot run
     * JADYunSdk.init at the same time; createRequester shares this lock and waits while it is
     * held. The cast assumes getApplicationContext() returns the Application, as it does in a
     * normal Android app. Any Throwable, including a failed cast or an SDK error, is printed and
     * swallowed, so the calling task still marks initialized.
     */
    private synchronized void initSdk(String appId) {
        try {
            JADYunSdk.init((Application) context.getApplicationContext(), buildConfig(appId));
        } catch (Throwable e) {
          e.printStackTrace();
        }
    }

    @Override
    public AdResult queryResult(int i, AdInfo adInfo) throws Exception {
        return null;
    }

    @Override
    public void load(AdInfo adInfo, AdResultCallback adResultCallback) throws Exception {

    }

    @Override
    public void show(AdInfo adInfo, AdResultCallback adResultCallback) throws Exception {

    }

    /**
     * Besides naming the platform to the framework, this key is passed to Device.isTestMode in
     * init to decide the test switch.
     */
    @Override
    public String getPlatformName() {
        // 返回API指定好的平台名称
        return "jd";
    }

    /**
     * Returns the version read from the SDK in init, or the built-in static string if init has not
     * run yet.
     */
    @Override
    public String getVersion() {
        return sdkVersion;
    }

    /**
     * No bidding; the SDK's price reaches AdInfo only through the listeners' onLoadSuccess, and
     * only when it is positive.
     */
    @Override
    public boolean isBiddingSupported() {
        return false;
    }

    @Override
    public boolean isDownloadSupported() {
        // 若sdk不支持，可以返回false
        return false;
    }

    @Override
    public void setDownloadCallback(DownloadCallback downloadCallback) {
        // 若sdk不支持，可以重写为空实现
    }

    /**
     * Each call returns a fresh JDAdRequester bound to the given config and callback. Synchronized
     * on the wrapper, so creation waits while initSdk holds the same lock.
     */
    @Override
    public synchronized RequestSDKWrapper.AsyncAdRequester createRequester(AdRequestConfig adRequestConfig,
            AdLoadCallback callback) {
        return new JDAdRequester(adRequestConfig, callback);
    }

    @Override
    public void release() {
    }

    /**
     * One requester per ad request. It reads policy, advType, codeId and AdInfo from the base
     * class's config, and uses the base request-state helpers isPending, finishRequest, retry,
     * notifyLoaded and isDestroyed. Its inner listener classes write the base class's responded
     * flag.
     */
    public class JDAdRequester extends RequestSDKWrapper.AsyncAdRequester {

        public JDAdRequester(AdRequestConfig config,
                AdLoadCallback callback) {
            super(config, callback);
        }

        // 等待SDK初始化，最多60次，每次50ms
        private void waitForSdkInit() {
            // Polls initialized every 50 ms for up to 60 tries, so a request waits at most about
            // 60 × 50 = 3000 ms before going ahead anyway. An interrupt is printed and the loop
            // keeps counting. If this runs on the thread UiThreadRunner posts to, the pending init
            // task cannot run during the wait, and the loop ends only after all 60 tries.
            if (!initialized) {
                AdLog.debug(logTag, "WAIT ttsdk init...");
                int count = 0;
                while (true) {
                    if (initialized) {
                        break;
                    }
                    try {
                        Thread.sleep(50);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                    count++;
                    // After the 60th sleep the method returns with initialized still false, and
                    // doRequest continues without the SDK being marked initialized.
                    if (count == 60) {
                        AdLog.warn(logTag, "has wait 3s, error maybe happen when init");
                        break;
                    }
                }
            }
        }

        /**
         * Entry point for one request. It waits for init, then dispatches on advType. For each
         * known advType, a policy of the matching concrete type is used directly. A type 6 policy
         * is treated as a SupperPolicy, and the concrete sub-policy is taken from it with
         * getRequestPolicy. Any other policy goes to the base requestWithPolicy, and an unknown
         * advType goes to requestDefault. advType must not be null, because a Java String switch
         * throws NullPointerException on null.
         */
        @Override
        public void doRequest(final Activity activity) {
            waitForSdkInit();
            // Policy, callback and advType are read from config once, here; the SupperPolicy
            // branches later replace config's policy, but these locals keep the original.
            final AdRequestPolicy policy = config.getPolicy();
            final AdRequestCallback callback = config.getCallback();
            final String advType = config.getAdvType();
            AdLog.debug(logTag, "The AdRequestPolicy type is " + policy.getTypeName() +
                    ", adsAdvType = " + advType);
            // Type 6 is the SupperPolicy case handled in every branch below; only its toString is
            // logged here.
            if (policy.getType() == 6) {
                AdLog.debug(logTag, "SupperPolicy: " + policy.toString());
            }

            switch (advType) {
                case "openapp_adv":
                    // Unlike the other branches, splash is requested from a UiThreadRunner task,
                    // and anything thrown during the request is caught by requestSplashSafely
                    // rather than reaching doRequest's caller.
                    if (policy.getType() == 2) {
                        final SplashPolicy splashPolicy = (SplashPolicy) policy;
                        UiThreadRunner.post(new UiThreadRunner.UiTask() {
                            @Override
                            public void run() {
                                requestSplashSafely(activity, config.getCodeId(), splashPolicy, callback);
                            }
                        });
                    } else if (policy.getType() == 6) {
                        // getRequestPolicy(2) picks the splash sub-policy. The instanceof check
                        // also rejects null, so a missing or differently typed sub-policy fails
                        // with "POLICY_SPLASH".
                        final AdRequestPolicy splashPolicy =
                                ((SupperPolicy) policy).getRequestPolicy(2);
                        if (splashPolicy instanceof SplashPolicy) {
                            // config's policy is replaced with the extracted sub-policy before
                            // requesting, so later reads of config.getPolicy() see the concrete
                            // SplashPolicy instead of the SupperPolicy.
                            config.setPolicy(splashPolicy);
                            UiThreadRunner.post(new UiThreadRunner.UiTask() {
                                @Override
                                public void run() {
                                    requestSplashSafely(activity, config.getCodeId(), (SplashPolicy) splashPolicy,
                                            callback);
                                }
                            });
                        } else {
                            failWithPolicy(activity, "POLICY_SPLASH");
                        }
                    } else {
                        // Policy types with no mapping for this advType are handed to the base
                        // requester's requestWithPolicy.
                        requestWithPolicy(activity, policy);
                    }
                    break;
                case "native_express":
                    // Express feed: type 7 maps to NativeExpressPolicy, either directly or as the
                    // type 7 sub-policy of a SupperPolicy.
                    if (policy.getType() == 7) {
                        requestExpressFeedAd(activity,
                                config.getCodeId(),
                                (NativeExpressPolicy) policy,
                                callback);
                    } else if (policy.getType() == 6) {
                        AdRequestPolicy requestPolicy =
                                ((SupperPolicy) policy).getRequestPolicy(7);
                        if (requestPolicy instanceof NativeExpressPolicy) {
                            config.setPolicy(requestPolicy);
                            requestExpressFeedAd(activity,
                                    config.getCodeId(),
                                    (NativeExpressPolicy) requestPolicy,
                                    callback);
                        } else {
                            failWithPolicy(activity, "POLICY_NATIVE");
                        }
                    } else {
                        requestWithPolicy(activity, policy);
                    }
                    break;
                case "native_feed":
                    // The four native_* advTypes all use policy type 3 and requestNativeAd. Only
                    // the advType string passed along differs, and it selects the test slot and
                    // the SDK ad type there.
                    if (policy.getType() == 3) {
                        requestNativeAd(activity,
                                config.getCodeId(),
                                (NativePolicy) policy,
                                callback, "native_feed");
                    } else if (policy.getType() == 6) {
                        AdRequestPolicy requestPolicy =
                                ((SupperPolicy) policy).getRequestPolicy(3);
                        if (requestPolicy instanceof NativePolicy) {
                            config.setPolicy(requestPolicy);
                            requestNativeAd(activity,
                                    config.getCodeId(),
                                    (NativePolicy) requestPolicy,
                                    callback, "native_feed");
                        } else {
                            failWithPolicy(activity, "POLICY_NATIVE");
                        }
                    } else {
                        requestWithPolicy(activity, policy);
                    }
                    break;
                case "native_splash":
                    if (policy.getType() == 3) {
                        requestNativeAd(activity,
                                config.getCodeId(),
                                (NativePolicy) policy,
                                callback, "native_splash");
                    } else if (policy.getType() == 6) {
                        AdRequestPolicy requestPolicy =
                                ((SupperPolicy) policy).getRequestPolicy(3);
                        if (requestPolicy instanceof NativePolicy) {
                            config.setPolicy(requestPolicy);
                            requestNativeAd(activity,
                                    config.getCodeId(),
                                    (NativePolicy) requestPolicy,
                                    callback, "native_splash");
                        } else {
                            failWithPolicy(activity, "POLICY_NATIVE");
                        }
                    } else {
                        requestWithPolicy(activity, policy);
                    }
                    break;
                case "native_banner":
                    if (policy.getType() == 3) {
                        requestNativeAd(activity,
                                config.getCodeId(),
                                (NativePolicy) policy,
                                callback, "native_banner");
                    } else if (policy.getType() == 6) {
                        AdRequestPolicy requestPolicy =
                                ((SupperPolicy) policy).getRequestPolicy(3);
                        if (requestPolicy instanceof NativePolicy) {
                            config.setPolicy(requestPolicy);
                            requestNativeAd(activity,
                                    config.getCodeId(),
                                    (NativePolicy) requestPolicy,
                                    callback, "native_banner");
                        } else {
                            failWithPolicy(activity, "POLICY_NATIVE");
                        }
                    } else {
                        requestWithPolicy(activity, policy);
                    }
                    break;
                case "native_interaction":
                    if (policy.getType() == 3) {
                        requestNativeAd(activity,
                                config.getCodeId(),
                                (NativePolicy) policy,
                                callback, "native_interaction");
                    } else if (policy.getType() == 6) {
                        AdRequestPolicy requestPolicy =
                                ((SupperPolicy) policy).getRequestPolicy(3);
                        if (requestPolicy instanceof NativePolicy) {
                            config.setPolicy(requestPolicy);
                            requestNativeAd(activity,
                                    config.getCodeId(),
                                    (NativePolicy) requestPolicy,
                                    callback, "native_interaction");
                        } else {
                            failWithPolicy(activity, "POLICY_NATIVE");
                        }
                    } else {
                        requestWithPolicy(activity, policy);
                    }
                    break;
                // Matches the literal "interaction_expres"; type 8 maps to
                // InteractionExpressPolicy, directly or from a SupperPolicy.
                case "interaction_expres":
                    if (policy.getType() == 8) {
                        requestInteractionExpressAd(activity,
                                config.getCodeId(),
                                (InteractionExpressPolicy) policy,
                                callback);
                    } else if (policy.getType() == 6) {
                        AdRequestPolicy requestPolicy =
                                ((SupperPolicy) policy).getRequestPolicy(8);
                        if (requestPolicy instanceof InteractionExpressPolicy) {
                            config.setPolicy(requestPolicy);
                            requestInteractionExpressAd(activity,
                                    config.getCodeId(),
                                    (InteractionExpressPolicy) requestPolicy,
                                    callback);
                        } else {
                            failWithPolicy(activity, "POLICY_NAME_INTERACTION_EXPRESS");
                        }
                    } else {
                        requestWithPolicy(activity, policy);
                    }
                    break;
                case "banner_express":
                    // Banner: type 4 maps to BannerPolicy, directly or from a SupperPolicy.
                    if (policy.getType() == 4) {
                        requestExpressBannerAd(activity,
                                config.getCodeId(),
                                (BannerPolicy) policy,
                                callback);
                    } else if (policy.getType() == 6) {
                        AdRequestPolicy requestPolicy =
                                ((SupperPolicy) policy).getRequestPolicy(4);
                        if (requestPolicy instanceof BannerPolicy) {
                            config.setPolicy(requestPolicy);
                            requestExpressBannerAd(activity,
                                    config.getCodeId(),
                                    (BannerPolicy) requestPolicy,
                                    callback);
                        } else {
                            failWithPolicy(activity, "POLICY_BANNER");
                        }
                    } else {
                        requestWithPolicy(activity, policy);
                    }
                    break;
                default:
                    // Any other advType string, including one that differs only in spelling or
                    // case, is handed to the base requestDefault.
                    requestDefault(activity);
                    break;
            }
        }

        /**
         * Wraps requestSplashAd so that any Throwable raised while building or loading the splash
         * inside the UI task is reported as a failure, with "REQUEST_IO_EXCEPTION", code "0" and
         * the described throwable, instead of escaping the posted task.
         */
        private void requestSplashSafely(Activity activity,
                String codeId,
                SplashPolicy policy,
                AdRequestCallback callback) {
            try {
                requestSplashAd(activity,
                        codeId,
                        policy,
                        callback);
            } catch (Throwable t) {
                t.printStackTrace();
                onAdRequestFailedCallback(activity,
                        "REQUEST_IO_EXCEPTION", "0", ErrorUtils.describe(t));
            }
        }

        // 开屏
        private void requestSplashAd(Activity activity, String codeId, SplashPolicy policy,
                AdRequestCallback callback) {
            // 测试模式
            if (testMode) {
                // In test mode the caller's slot ID is replaced by the fixed test splash slot,
                // whatever codeId was passed in.
                codeId = "YOUR_JD_SPLASH_SLOT_ID";
            }

            // mTimeout comes from the base requester and is also used below as the slot's tolerate
            // time.
            AdLog.debug(logTag, "requestSplashAd codeId : " + codeId + ", mTimeout: " + mTimeout);
            // The activity was captured when the task was posted; a null one is reported through
            // onActivityReleased and no slot is built.
            if (activity == null) {
                AdLog.warn(logTag, "Activity has released, do not request ad");
                onActivityReleased(activity);
                return;
            }

            // adInfo and splashAdListener are captured for the SDK listener below, which uses them
            // for event payloads and app callbacks.
            final AdInfo adInfo = config.getAdInfo();
            final SplashAdListener splashAdListener = policy.getListener();
            int w = policy.getViewWidth();
            int h = policy.getViewHeight();
            final SplashAdSize splashAdSize = SplashAdSize.getOptimalSplashAdSize(context, w, h);

            // Size in dp is resolved in three steps. Policy width and height arrive in px and are
            // converted; a converted 0 falls back to the screen size; and orientation "1" or "3"
            // forces the full screen. Example: on a 360×780 dp screen, w = 0 and an h that
            // converts to 500 dp give 360×500 dp, or 360×780 dp when the orientation is "1".
            final int screenWidthDP = DisplayUtils.screenWidthDp(context);
            final int screenHeightDP = DisplayUtils.screenHeightDp(context);
            int widthDP = DisplayUtils.pxToDp(context, w);
            if (widthDP == 0) {
                widthDP = screenWidthDP;
            }
            int heightDP = DisplayUtils.pxToDp(context, h);
            if (heightDP == 0) {
                heightDP = screenHeightDP;
            }

            final String orientation = adInfo.getOrientation();
            if (TextUtils.equals(orientation, "1") || TextUtils.equals(orientation, "3")) {
                widthDP = screenWidthDP;
                heightDP = screenHeightDP;
            }
            AdLog.debug(logTag, "requestSplashAd widthDP : " + widthDP +
                    ", heightDP: " + heightDP +
                    ", screenWidthDP: " + screenWidthDP +
                    ", screenHeightDP: " + screenHeightDP);

            //初始化开屏广告函数
            JADSlot jadSlot = new JADSlot.Builder()
                    //代码位ID
                    .setSlotID(codeId)
                    //广告的宽高，单位dp
                    .setSize(widthDP, heightDP)
                    //广告超时时间
                    .setTolerateTime(mTimeout)
                    // 跳过时间
                    .setSkipTime(policy.getSkipTime())
                    //设置开屏可点击区域
                    .setSplashClickAreaType(0)
                    .build();
            // JADSplash is built with the Activity; the listener below reads jadSplash.getExtra()
            // on success, so this same instance is captured.
            final JADSplash jadSplash = new JADSplash(activity, jadSlot);

            //广告展示监听器
            jadSplash.loadAd(new JADSplashListener() {
                // On load, the SDK price replaces AdInfo's price only when it is positive; 0 or a
                // negative value keeps the existing one. The callback then gets the AdInfo and is
                // resolved through notifyLoaded. Unlike the express listeners, the splash path
                // does not consult isPending, set responded or retry.
                public void onLoadSuccess() {
                    AdLog.debug(logTag, "requestSplashAd onLoadSuccess ");
                    AdInfo adData = config.getAdInfo();
                    int adPrice = jadSplash.getExtra().getPrice();
                    if (adPrice > 0) {
                        adData.setPrice(adPrice);
                    }
                    callback.setAdInfo(adData);
                    notifyLoaded(callback);
                }

                // Load and render failures are both reported as "AD_LOAD_FAILED_ON_TIME" with the
                // SDK's code as a string, using the activity captured at request time.
                public void onLoadFailure(int errorCode, String errorMsg) {
                    AdLog.debug(logTag, "requestSplashAd onLoadFailure code: " + errorCode +
                            ", error: " + errorMsg);
                    onAdRequestFailedCallback(activity, "AD_LOAD_FAILED_ON_TIME",
                            String.valueOf(errorCode), errorMsg);
                }

                // Replaces whatever the policy's container holds with the rendered splash view;
                // the container must be non-null at this point.
                public void onRenderSuccess(View view) {
                    AdLog.debug(logTag, "requestSplashAd onRenderSuccess ");
                    policy.getAdContainer().removeAllViews();
                    policy.getAdContainer().addView(view);
                }

                public void onRenderFailure(int errorCode, String errorMsg) {
                    AdLog.debug(logTag, "requestSplashAd onRenderFailure code: " +
                            errorCode + ", error: " + errorMsg);
                    onAdRequestFailedCallback(activity, "AD_LOAD_FAILED_ON_TIME",
                            String.valueOf(errorCode), errorMsg);
                }

                // The app listener is called on the UI thread, while the ShowEvent is prepared and
                // posted to AdEventBus on the SDK's callback thread, whether or not a listener
                // exists.
                public void onExposure() {
                    AdLog.debug(logTag, "requestSplashAd onAdExposure ");
                    if (splashAdListener != null) {
                        UiThreadRunner.post(new UiThreadRunner.UiTask() {
                            @Override
                            public void run() {
                                splashAdListener.onAdShow();
                            }
                        });
                    } else {
                        AdLog.debug(logTag, "listener is null, not reaper_callback onAdExposure. uuid: " + adInfo.getUuid());
                    }
                    ShowEvent showEvent = new ShowEvent();
                    showEvent.adInfo = adInfo;
                    showEvent.prepare();
                    AdEventBus.getInstance().post(context, showEvent);
                    AdLog.debug(logTag, "requestSplashAd onAdExposure over ");
                }

                // Unlike the express listeners' clicks, the splash ClickEvent is posted without
                // prepare() and without setting reportType.
                public void onClick() {
                    AdLog.debug(logTag, "requestSplashAd onAdClicked ");
                    if (splashAdListener != null) {
                        UiThreadRunner.post(new UiThreadRunner.UiTask() {
                            @Override
                            public void run() {
                                splashAdListener.onAdClicked();
                            }
                        });
                    } else {
                        AdLog.debug(logTag, "listener is null, not reaper_callback onAdClicked. uuid: " + adInfo.getUuid());
                    }
                    ClickEvent clickEvent = new ClickEvent();
                    clickEvent.adInfo = adInfo;
                    AdEventBus.getInstance().post(context, clickEvent);
                    AdLog.debug(logTag, "requestSplashAd onAdClicked over ");
                }

                // Close is reported to the app as onAdTimeOver; no AdEventBus event is posted for
                // it.
                public void onClose() {
                    AdLog.debug(logTag, "requestSplashAd onAdClosed ");
                    if (splashAdListener != null) {
                        UiThreadRunner.post(new UiThreadRunner.UiTask() {
                            @Override
                            public void run() {
                                // 跳过
                                splashAdListener.onAdTimeOver();
                            }
                        });
                    } else {
                        AdLog.debug(logTag, "listener is null, not reaper_callback onAdTimeOver. uuid: " + adInfo.getUuid());
                    }
                    AdLog.debug(logTag, "requestSplashAd onAdClosed over ");
                }
            });
        }

        // 信息流模板渲染
        private void requestExpressFeedAd(Activity activity, String codeId, NativeExpressPolicy
                policy, AdRequestCallback callback) {
            // 测试模式
            if (testMode) {
                // In test mode the fixed express feed test slot replaces the caller's codeId.
                codeId = "YOUR_JD_FEED_EXPRESS_SLOT_ID";
            }
            final NativeExpressAdListener adListener = policy.getListener();
            // Policy sizes are used directly as dp here, unlike splash, which converts from px.
            // Width is the policy width when positive, otherwise config's default; height is the
            // policy height when positive, otherwise 0. Example: policy 0×-1 with default width
            // 360 gives 360×0, and policy 320×200 gives 320×200.
            int viewWidthDp = config.getDefaultWidth();
            int viewWidth = policy.getViewWidth();
            if (viewWidth > 0) {
                viewWidthDp = viewWidth;
            }
            int viewHeightDp = 0;
            int viewHeight = policy.getViewHeight();
            if (viewHeight > 0) {
                viewHeightDp = viewHeight;
            }

            AdLog.debug(logTag, "requestExpressFeedAd codeId : " + codeId + ", viewWidth: " +
                    viewWidthDp + "dp, viewHeight: " + viewHeightDp + "dp");

            JADSlot jadSlot = new JADSlot.Builder()
                    //代码位ID
                    .setSlotID(codeId)
                    //广告的宽高，单位dp
                    .setSize(viewWidthDp, viewHeightDp)
                    //不隐藏关闭按钮
                    .setCloseButtonHidden(false)
                    .build();

            // The listener's fields are filled before loadAd, because its onLoadSuccess reads
            // feed.getExtra() and callback. The activity is held through a WeakReference, so
            // activityRef.get() can return null in the later result and failure calls.
            ExpressFeedJadListener expressJadListener = new ExpressFeedJadListener();
            JADFeed jadFeed = new JADFeed(context, jadSlot);
            expressJadListener.feed = jadFeed;
            expressJadListener.callback = callback;
            expressJadListener.activityRef = new WeakReference<Activity>(activity);
            expressJadListener.listener = adListener;
            //广告展示监听器
            jadFeed.loadAd(expressJadListener);
        }

        // Banner模板渲染
        private void requestExpressBannerAd(Activity activity, String codeId, BannerPolicy policy,
                AdRequestCallback callback) {
            // 测试模式
            if (testMode) {
                codeId = "YOUR_JD_BANNER_SLOT_ID";
            }
            final BannerAdListener adListener = policy.getListener();
            // Same sizing as the express feed: a positive policy width or config's default width,
            // and a positive policy height or 0.
            int viewWidthDp = config.getDefaultWidth();
            int viewWidth = policy.getViewWidth();
            if (viewWidth > 0) {
                viewWidthDp = viewWidth;
            }
            int viewHeightDp = 0;
            int viewHeight = policy.getViewHeight();
            if (viewHeight > 0) {
                viewHeightDp = viewHeight;
            }

            AdLog.debug(logTag, "requestExpressBannerAd codeId : " + codeId + ", viewWidth: " +
                    viewWidthDp + "dp, viewHeight: " + viewHeightDp + "dp");

            JADSlot jadSlot = new JADSlot.Builder()
                    //代码位ID
                    .setSlotID(codeId)
                    //广告的宽高，单位dp
                    .setSize(viewWidthDp, viewHeightDp)
                    //不隐藏关闭按钮
                    .setCloseButtonHidden(false)
                    .build();

            // Same wiring order as the feed: banner must be set before loadAd, since onLoadSuccess
            // reads banner.getExtra().
            ExpressBannerJadListener expressJadListener = new ExpressBannerJadListener();
            JADBanner jadBanner = new JADBanner(context, jadSlot);
            expressJadListener.banner = jadBanner;
            expressJadListener.callback = callback;
            expressJadListener.activityRef = new WeakReference<Activity>(activity);
            expressJadListener.listener = adListener;
            //广告展示监听器
            jadBanner.loadAd(expressJadListener);
        }

        // 插屏模板渲染
        private void requestInteractionExpressAd(Activity activity, String codeId, InteractionExpressPolicy
                policy, AdRequestCallback callback) {
            // 测试模式
            if (testMode) {
                codeId = "YOUR_JD_INTERACTION_SLOT_ID";
            }
            final InteractionExpressAdListener adListener = policy.getListener();
            // Unlike feed and banner, the height falls back to config.getDefaultHeight() instead
            // of 0. Example: a 0×0 policy with defaults 300×450 gives 300×450, and a policy 0×200
            // gives 300×200.
            int viewWidthDp = config.getDefaultWidth();
            int viewHeightDp = config.getDefaultHeight();
            int viewWidth = policy.getViewWidth();
            if (viewWidth > 0) {
                viewWidthDp = viewWidth;
            }
            int viewHeight = policy.getViewHeight();
            if (viewHeight > 0) {
                viewHeightDp = viewHeight;
            }

            AdLog.debug(logTag, "requestInteractionExpressAd codeId : " + codeId + ", viewWidth: " +
                    viewWidthDp + "dp, viewHeight: " + viewHeightDp + "dp");

            JADSlot jadSlot = new JADSlot.Builder()
                    //代码位ID
                    .setSlotID(codeId)
                    //广告的宽高，单位dp
                    .setSize(viewWidthDp, viewHeightDp)
                    //不隐藏关闭按钮
                    .setCloseButtonHidden(false)
                    .build();

            // interstitial must be set before loadAd, since onLoadSuccess reads
            // interstitial.getExtra() and showInteractionAd later calls showAd on it.
            ExpressInterstitialJadListener expressJadListener = new ExpressInterstitialJadListener();
            JADInterstitial jadInterstitial = new JADInterstitial(context, jadSlot);
            expressJadListener.interstitial = jadInterstitial;
            expressJadListener.callback = callback;
            expressJadListener.activityRef = new WeakReference<Activity>(activity);
            expressJadListener.listener = adListener;
            //广告展示监听器
            jadInterstitial.loadAd(expressJadListener);
        }

        // 自渲染
        private void requestNativeAd(Activity activity, String codeId, NativePolicy policy, AdRequestCallback
                callback, String adsAdvType) {
            // 测试模式
            if (testMode) {
                // The test slot is chosen by advType, and an unmatched advType keeps the caller's
                // codeId. native_banner and native_interaction reuse the same test slot constants
                // as the express banner and interstitial paths.
                switch (adsAdvType) {
                    case "native_feed":
                        codeId = "YOUR_JD_FEED_NATIVE_SLOT_ID";
                        break;
                    case "native_splash":
                        codeId = "YOUR_JD_SPLASH_NATIVE_SLOT_ID";
                        break;
                    case "native_banner":
                        codeId = "YOUR_JD_BANNER_SLOT_ID";
                        break;
                    case "native_interaction":
                        codeId = "YOUR_JD_INTERACTION_SLOT_ID";
                        break;
                }
            }

            // Native requests ignore the policy's size and use config's default dp size; the px
            // values are computed only for the log line.
            int adWidthDp = config.getDefaultWidth();
            int adHeightDp = config.getDefaultHeight();
            int adWidthPx = DisplayUtils.dpToPx(context, adWidthDp);
            int adHeightPx = DisplayUtils.dpToPx(context, adHeightDp);

            AdLog.debug(logTag, "requestNativeAd codeId : " + codeId
                    + ", adsAdvType: " + adsAdvType
                    + ", adWidthDP: " + adWidthDp + "dp, adWidthPX: " + adWidthPx + "px"
                    + ", adHeightDP: " + adHeightDp + "dp, adHeightPX: " + adHeightPx + "px");
            // SDK ad type per advType: native_splash 1, native_feed 2, native_interaction 4,
            // native_banner 5. The initial 2 also covers any other string.
            int imageNativeType = 2;
            switch (adsAdvType) {
                case "native_splash":
                    imageNativeType = 1;
                    break;
                case "native_feed":
                    imageNativeType = 2;
                    break;
                case "native_banner":
                    imageNativeType = 5;
                    break;
                case "native_interaction":
                    imageNativeType = 4;
                    break;
            }

            JADSlot jadSlot = new JADSlot.Builder()
                    //代码位ID
                    .setSlotID(codeId)
                    // 广告类型
                    .setAdType(imageNativeType)
                    //广告的宽高，单位dp
                    .setImageSize(adWidthDp, adHeightDp)
                    .build();
            // JADNative is built from the slot alone, with no Context, unlike the feed, banner and
            // interstitial objects.
            final JADNative jadnative = new JADNative(jadSlot);
            // The material, the native callback and its view binding are in JDSDKWrapper$JDAdRequester$4.
            jadnative.loadAd(new JDSDKWrapper$JDAdRequester$4(this, jadnative, activity, policy, callback));
        }

        // 插屏
        public class ExpressInterstitialJadListener implements JADInterstitialListener {
            /**
             * Bridges JADInterstitial events to the app's InteractionExpressAdListener and to
             * AdEventBus. adData is the config's AdInfo read when the listener is constructed.
             * adCallBack stays null until onLoadSuccess assigns it, and the exposure, click, close
             * and render handlers pass it to the app.
             */
            public final AdInfo adData = config.getAdInfo();
            public JADInterstitial interstitial;
            public AdRequestCallback callback;
            public WeakReference<Activity> activityRef;
            public InteractionExpressAdListener listener;
            public InteractionExpressAdCallBack adCallBack;

            /**
             * The price is written only when positive. The base request is then marked responded.
             * If it is still pending, it is finished and the result goes through notifyLoaded;
             * otherwise the callback is marked successful and handed straight to resultCallback.
             */
            public void onLoadSuccess() {
                int adPrice = interstitial.getExtra().getPrice();
                AdLog.debug(logTag, "requestInteractionExpressAd onLoadSuccess price: " + adPrice);
                if (adPrice > 0) {
                    adData.setPrice(adPrice);
                }

                responded = true;
                // pending is read once into a local before finishRequest, so the later delivery
                // branch uses the same decision made here.
                boolean pending = isPending();
                if (pending) {
                    finishRequest();
                }
                AdLog.debug(logTag, "requestInteractionExpressAd onLoadSuccess");

                // AdInfoBase is filled from adData, so the app-facing callback exposes the same
                // parameters and UUID as the reported result.
                final AdInfoBase adInfoBase = new AdInfoBase();
                adInfoBase.setParams(adData);
                // The app calls showInteractionAd with its Activity. It returns false without
                // showing once the requester is destroyed; otherwise it posts an ImpressionEvent
                // first and then shows the interstitial on that Activity.
                adCallBack = new InteractionExpressAdCallBack() {
                    @Override
                    public boolean showInteractionAd(Activity activity) {
                        AdLog.debug(logTag,
                                "requestInteractionExpressAd onNativeExpressAdLoad showInteractionExpressAd");
                        if (isDestroyed()) {
                            AdLog.debug(logTag,
                                    "requestInteractionExpressAd onNativeExpressAdLoad showInteractionExpressAd isDestroyed ignore");
                            return false;
                        }
                        AdEventBus.getInstance().post(context, new ImpressionEvent(adData));
                        // 展示广告
                        interstitial.showAd(activity);
                        return true;
                    }

                    @Override
                    public AdInfoBase getAdInfo() {
                        return adInfoBase;
                    }

                    @Override
                    public String getUUID() {
                        return adInfoBase.getUuid();
                    }

                    @Override
                    public boolean isAdValidity() {
                        // Validity is delegated to the base requester's isAdValidity with the
                        // argument 60.
                        return isAdValidity(60);
                    }

                    @Override
                    public void releaseAd() {
                        AdLog.debug(logTag, "requestInteractionExpressAd onNativeExpressAdLoad releaseAd");
                        if (isDestroyed()) {
                            AdLog.debug(logTag, "requestInteractionExpressAd onNativeExpressAdLoad releaseAd isDestroyed ignore");
                            return;
                        }
                        // Skipped when the requester is already destroyed; otherwise the SDK
                        // interstitial is destroyed.
                        interstitial.destroy();
                    }

                    // Does nothing beyond the destroyed check; rendering results reach the app
                    // through onRenderSuccess and onRenderFailure.
                    @Override
                    public void renderView() {
                        AdLog.debug(logTag, "requestInteractionExpressAd onNativeExpressAdLoad render");
                        if (isDestroyed()) {
                            AdLog.debug(logTag, "requestInteractionExpressAd onNativeExpressAdLoad render isDestroyed ignore");
                            return;
                        }
                    }
                };

                //创建InteractionExpressAdCallBack与adData实例对应的索引关系。
                adCallBack.registerAdInfo(adData);
                // setAdInfo runs before either delivery path, so the delivered result carries
                // adData with any updated price.
                callback.setAdInfo(adData);
                if (pending) {
                    notifyLoaded(callback);
                } else {
                    callback.setSuccess(true);
                    // activityRef.get() returns null once the activity has been collected, and
                    // that null is passed on as is.
                    resultCallback.onResult(activityRef.get(), callback.getResult());
                }
            }

            /**
             * The app listener is called on the UI thread with adCallBack, which is still null if
             * exposure arrives before onLoadSuccess. The ShowEvent with reportType 1 is prepared
             * and posted whether or not a listener exists.
             */
            public void onExposure() {
                AdLog.debug(logTag, "requestInteractionExpressAd onExposure");
                if (null != listener) {
                    UiThreadRunner.post(new UiThreadRunner.UiTask() {
                        @Override
                        public void run() {
                            //广告曝光回调。
                            listener.onAdShow(adCallBack);
                            AdLog.debug(logTag, "reaper_callback onAdShow. uuid: " + adData.getUuid());
                        }
                    });
                } else {
                    AdLog.debug(logTag, "listener is null, not reaper_callback onAdShow. uuid: " + adData.getUuid());
                }
                final ShowEvent showEvent = new ShowEvent();
                showEvent.adInfo = adData;
                showEvent.reportType = 1;
                showEvent.prepare();
                AdEventBus.getInstance().post(context, showEvent);
            }

            /**
             * Click mirrors exposure: the app callback is posted to the UI thread, and a
             * ClickEvent with reportType 1 goes to AdEventBus without prepare().
             */
            public void onClick() {
                AdLog.debug(logTag, "requestInteractionExpressAd onClick");
                if (null != listener) {
                    UiThreadRunner.post(new UiThreadRunner.UiTask() {
                        @Override
                        public void run() {
                            //点击回调
                            listener.onAdClicked(adCallBack);
                            AdLog.debug(logTag, "reaper_callback onAdClicked. uuid: " + adData.getUuid());
                        }
                    });
                } else {
                    AdLog.debug(logTag, "listener is null, not reaper_callback onAdClicked. uuid: " + adData.getUuid());
                }
                final ClickEvent clickEvent = new ClickEvent();
                clickEvent.adInfo = adData;
                clickEvent.reportType = 1;
                AdEventBus.getInstance().post(context, clickEvent);
            }

            /**
             * Close reaches only the app listener, as onAdClosed; no AdEventBus event is posted.
             */
            public void onClose() {
                AdLog.debug(logTag, "requestInteractionExpressAd onClose");
                if (null != listener) {
                    UiThreadRunner.post(new UiThreadRunner.UiTask() {
                        @Override
                        public void run() {
                            //关闭回调
                            listener.onAdClosed(adCallBack);
                            AdLog.debug(logTag, "reaper_callback onAdClosed.  uuid: " + adData.getUuid());
                        }
                    });
                } else {
                    AdLog.debug(logTag, "listener is null, not reaper_callback onAdClosed. uuid: " + adData.getUuid());
                }
            }

            /**
             * While the request is pending, a load failure triggers the base retry instead of a
             * report. Once the request has resolved, the failure is reported with
             * "AD_LOAD_FAILED_ON_TIME" and the activity from the weak reference, which may be
             * null.
             */
            public void onLoadFailure(int code, String error) {
                AdLog.debug(logTag, "requestInteractionExpressAd onLoadFailure : code = " + code + " , msg = " + error);
                responded = true;
                if (isPending()) {
                    retry();
                } else {
                    onAdRequestFailedCallback(activityRef.get(), "AD_LOAD_FAILED_ON_TIME", String.valueOf(code), error);
                }
            }

            public void onRenderSuccess(View view) {
                AdLog.debug(logTag, "requestInteractionExpressAd onRenderSuccess");
                if (null != listener) {
                    UiThreadRunner.post(new UiThreadRunner.UiTask() {
                        @Override
                        public void run() {
                            //插屏的渲染成功回调。
                            listener.onRenderSuccess(adCallBack);
                            AdLog.debug(logTag, "reaper_callback onRenderSuccess. uuid: " + adData.getUuid());
                        }
                    });
                } else {
                    AdLog.debug(logTag, "listener is null, not reaper_callback onRenderSuccess. uuid: " + adData.getUuid());
                }
                // The LoadedEvent takes adCallBack.getStartRenderTime(), so this handler relies on
                // onLoadSuccess having assigned adCallBack before rendering completes.
                LoadedEvent loadedEvent = new LoadedEvent(adCallBack.getStartRenderTime(), adData);
                loadedEvent.prepare();
                AdEventBus.getInstance().post(context, loadedEvent);
            }

            /**
             * Code and message are copied into final locals for the UI task. The LoadedEvent is
             * marked failed with the code as a string and, unlike the success path, is not
             * prepared.
             */
            public void onRenderFailure(int code, String error) {
                AdLog.debug(logTag, "requestInteractionExpressAd onRenderFailure code: " + code + ", error: " + error);
                final String errMsg = error;
                final int errCode = code;
                if (null != listener) {
                    UiThreadRunner.post(new UiThreadRunner.UiTask() {
                        @Override
                        public void run() {
                            //渲染失败的回调
                            listener.onRenderFail(adCallBack, errMsg, errCode);
                            AdLog.debug(logTag, "reaper_callback onRenderFail. uuid: " + adData.getUuid());
                        }
                    });
                } else {
                    AdLog.debug(logTag, "listener is null, not reaper_callback onRenderFail. uuid: " + adData.getUuid());
                }
                LoadedEvent loadedEvent = new LoadedEvent(adCallBack.getStartRenderTime(), adData);
                loadedEvent.setFailure(errMsg, String.valueOf(errCode));
                AdEventBus.getInstance().post(context, loadedEvent);
            }
        }

        // Express Banner
        public class ExpressBannerJadListener implements JADBannerListener {
            /**
             * Bridges JADBanner events to the app's BannerAdListener and to AdEventBus. view holds
             * the last rendered view and stays null until onRenderSuccess; getExpressAdView
             * returns it. adCallBack is assigned in onLoadSuccess.
             */
            public final AdInfo adData = config.getAdInfo();
            public JADBanner banner;
            public View view;
            public AdRequestCallback callback;
            public WeakReference<Activity> activityRef;
            public BannerAdListener listener;
            public BannerExpressAdCallBack adCallBack;

            /**
             * Same resolution as the interstitial: the price is set only when positive and
             * responded is set. pending is read once; a pending request finishes through
             * notifyLoaded, and a resolved one reports straight to resultCallback.
             */
            public void onLoadSuccess() {
                int adPrice = banner.getExtra().getPrice();
                AdLog.debug(logTag, "requestExpressBannerAd onLoadSuccess price: " + adPrice);
                if (adPrice > 0) {
                    adData.setPrice(adPrice);
                }

                responded = true;
                boolean pending = isPending();
                if (pending) {
                    finishRequest();
                }

                final AdInfoBase adInfoBase = new AdInfoBase();
                adInfoBase.setParams(adData);
                // Unlike the interstitial callback, this one gives the app a view to place itself,
                // not a show method.
                adCallBack = new BannerExpressAdCallBack() {
                    @Override
                    public View getExpressAdView() {
                        // Returns null once the requester is destroyed. Otherwise it posts an
                        // ImpressionEvent on every call and returns the stored view, which is null
                        // if rendering has not succeeded yet.
                        AdLog.debug(logTag, "requestExpressBannerAd bannerExpressAdCallBack.getExpressAdView");
                        if (isDestroyed()) {
                            AdLog.debug(logTag,
                                    "requestExpressBannerAd bannerExpressAdCallBack.getExpressAdView isDestroyed, return null.");
                            return null;
                        }
                        AdEventBus.getInstance().post(context, new ImpressionEvent(adData));
                        // 展示广告
                        return view;
                    }

                    @Override
                    public AdInfoBase getAdInfo() {
                        AdLog.debug(logTag, "requestExpressBannerAd bannerExpressAdCallBack.getAdInfo");
                        return adInfoBase;
                    }

                    @Override
                    public String getUUID() {
                        AdLog.debug(logTag, "requestExpressBannerAd bannerExpressAdCallBack.getUUID");
                        return adInfoBase.getUuid();
                    }

                    @Override
                    public boolean isAdValidity() {
                        return isAdValidity(60);
                    }

                    @Override
                    public void renderView() {
                        AdLog.debug(logTag, "requestExpressBannerAd bannerExpressAdCallBack.renderView");
                    }

                    // The one-argument form forwards with a null dislike listener. The
                    // two-argument form only checks the destroyed state and keeps neither the
                    // context nor the listener.
                    @Override
                    public void setDislikeContext(Activity context) {
                        setDislikeContext(context, null);
                    }

                    @Override
                    public void setDislikeContext(Activity context, OnDislikeListener dislike) {
                        AdLog.debug(logTag, "requestExpressBannerAd bannerExpressAdCallBack.setDislikeContext isNull: " + (context == null));
                        if (isDestroyed()) {
                            AdLog.debug(logTag,
                                    "requestExpressBannerAd bannerExpressAdCallBack.setDislikeContext isDestroyed ignore");
                            return;
                        }
                    }

                    // Skipped when the requester is already destroyed; otherwise the SDK banner is
                    // destroyed.
                    @Override
                    public void releaseAd() {
                        AdLog.debug(logTag, "requestExpressBannerAd bannerExpressAdCallBack.releaseAd");
                        if (isDestroyed()) {
                            AdLog.debug(logTag, "requestExpressBannerAd bannerExpressAdCallBack.releaseAd isDestroyed ignore");
                            return;
                        }
                        banner.destroy();
                    }
                };

                //创建BannerExpressAdCallBack与adData实例对应的索引关系。
                adCallBack.registerAdInfo(adData);
                callback.setAdInfo(adData);
                if (pending) {
                    notifyLoaded(callback);
                } else {
                    callback.setSuccess(true);
                    resultCallback.onResult(activityRef.get(), callback.getResult());
                }
            }

            /**
             * The app's onBannerAdClick is posted to the UI thread, and a ClickEvent with
             * reportType 1 goes to AdEventBus whether or not a listener exists.
             */
            public void onClick() {
                AdLog.debug(logTag, "requestExpressBannerAd onClick");
                if (null != listener) {
                    UiThreadRunner.post(new UiThreadRunner.UiTask() {
                        @Override
                        public void run() {
                            //通知父容器点击事件
                            listener.onBannerAdClick(adCallBack);
                            AdLog.debug(logTag, "reaper_callback onAdClicked. uuid: " + adData.getUuid());
                        }
                    });
                } else {
                    AdLog.debug(logTag, "listener is null, not reaper_callback onAdClicked. uuid: " + adData.getUuid());
                }
                final ClickEvent clickEvent = new ClickEvent();
                clickEvent.adInfo = adData;
                clickEvent.reportType = 1;
                AdEventBus.getInstance().post(context, clickEvent);
            }

            /**
             * Closing the banner is reported to the app as onDislike with an empty reason; no
             * AdEventBus event is posted.
             */
            public void onClose() {
                AdLog.debug(logTag, "requestExpressBannerAd onClose");
                if (null != listener) {
                    UiThreadRunner.post(new UiThreadRunner.UiTask() {
                        @Override
                        public void run() {
                            listener.onDislike(adCallBack, "");
                            AdLog.debug(logTag, "reaper_callback BannerAdListener#onDislike. ");
                        }
                    });
                } else {
                    AdLog.debug(logTag,
                            "listener is null, not reaper_callback BannerAdListener#onDislike. uuid: "
                                    + adData.getUuid());
                }
            }

            /**
             * Exposure notifies onBannerAdShow on the UI thread and posts a prepared ShowEvent
             * with reportType 1.
             */
            public void onExposure() {
                AdLog.debug(logTag, "requestExpressBannerAd onExposure");
                if (null != listener) {
                    UiThreadRunner.post(new UiThreadRunner.UiTask() {
                        @Override
                        public void run() {
                            //广告曝光回调
                            listener.onBannerAdShow(adCallBack);
                            AdLog.debug(logTag, "reaper_callback onAdShow. uuid: " + adData.getUuid());
                        }
                    });
                } else {
                    AdLog.debug(logTag, "listener is null, not reaper_callback onAdShow. uuid: " + adData.getUuid());
                }
                final ShowEvent showEvent = new ShowEvent();
                showEvent.adInfo = adData;
                showEvent.reportType = 1;
                showEvent.prepare();
                AdEventBus.getInstance().post(context, showEvent);
            }

            /**
             * Same rule as the other listeners: retry while pending, otherwise report
             * "AD_LOAD_FAILED_ON_TIME" with the SDK code as a string.
             */
            public void onLoadFailure(int code, String error) {
                AdLog.debug(logTag, "requestExpressBannerAd onLoadFailure : code = " + code + " , msg = " + error);
                responded = true;
                if (isPending()) {
                    retry();
                } else {
                    onAdRequestFailedCallback(activityRef.get(), "AD_LOAD_FAILED_ON_TIME", String.valueOf(code), error);
                }
            }

            /**
             * The view is stored before the app is notified, so getExpressAdView already returns
             * it when the app hears onRenderSuccess. The app also receives the same view directly
             * as an argument.
             */
            public void onRenderSuccess(View view) {
                AdLog.debug(logTag, "requestExpressBannerAd onAdRenderSuccess");
                final View renderedView = view;
                this.view = view;
                if (null != listener) {
                    UiThreadRunner.post(new UiThreadRunner.UiTask() {
                        @Override
                        public void run() {
                            listener.onRenderSuccess(adCallBack, renderedView);
                            AdLog.debug(logTag, "reaper_callback onRenderSuccess. uuid: " + adData.getUuid());
                        }
                    });
                } else {
                    AdLog.debug(logTag, "listener is null, not reaper_callback onRenderSuccess. uuid: " + adData.getUuid());
                }
                // Like the interstitial, this reads adCallBack, which onLoadSuccess must have
                // assigned first.
                LoadedEvent loadedEvent = new LoadedEvent(adCallBack.getStartRenderTime(), adData);
                loadedEvent.prepare();
                AdEventBus.getInstance().post(context, loadedEvent);
            }

            /**
             * The failure is forwarded to the app with the message before the code, and the
             * LoadedEvent is marked failed without prepare().
             */
            public void onRenderFailure(int code, String error) {
                AdLog.debug(logTag, "requestExpressBannerAd onRenderFailure code: " + code + ", error: " + error);
                final String errMsg = error;
                final int errCode = code;
                if (null != listener) {
                    UiThreadRunner.post(new UiThreadRunner.UiTask() {
                        @Override
                        public void run() {
                            //渲染失败的回调
                            listener.onRenderFail(adCallBack, errMsg, errCode);
                            AdLog.debug(logTag, "reaper_callback onRenderFail. uuid: " + adData.getUuid());
                        }
                    });
                } else {
                    AdLog.debug(logTag, "listener is null, not reaper_callback onRenderFail. uuid: " + adData.getUuid());
                }
                LoadedEvent loadedEvent = new LoadedEvent(adCallBack.getStartRenderTime(), adData);
                loadedEvent.setFailure(errMsg, String.valueOf(errCode));
                AdEventBus.getInstance().post(context, loadedEvent);
            }
        }

        // Express Feed
        public class ExpressFeedJadListener implements JADFeedListener {
            /**
             * Bridges JADFeed events to the app's NativeExpressAdListener and to AdEventBus,
             * mirroring the banner listener. The difference is that onRenderSuccess passes only
             * adCallBack, so the app obtains the view through getExpressAdView.
             */
            public final AdInfo adData = config.getAdInfo();
            public JADFeed feed;
            public View view;
            public AdRequestCallback callback;
            public WeakReference<Activity> activityRef;
            public NativeExpressAdListener listener;
            public NativeExpressAdCallBack adCallBack;

            /**
             * Same resolution as the banner: a positive price only, responded set, pending read
             * once before finishRequest, then notifyLoaded when it was pending or a direct
             * resultCallback otherwise.
             */
            public void onLoadSuccess() {
                int adPrice = feed.getExtra().getPrice();
                AdLog.debug(logTag, "requestExpressFeedAd onLoadSuccess price: " + adPrice);
                if (adPrice > 0) {
                    adData.setPrice(adPrice);
                }

                responded = true;
                boolean pending = isPending();
                if (pending) {
                    finishRequest();
                }

                final AdInfoBase adInfoBase = new AdInfoBase();
                adInfoBase.setParams(adData);
                adCallBack = new NativeExpressAdCallBack() {
                    @Override
                    public View getExpressAdView() {
                        AdLog.debug(logTag, "requestExpressFeedAd nativeExpressAdCallBack.getExpressAdView");
                        if (isDestroyed()) {
                            AdLog.debug(logTag,
                                    "requestExpressFeedAd nativeExpressAdCallBack.getExpressAdView isDestroyed, return null.");
                            return null;
                        }
                        AdEventBus.getInstance().post(context, new ImpressionEvent(adData));
                        // 展示广告
                        return view;
                    }

                    @Override
                    public AdInfoBase getAdInfo() {
                        AdLog.debug(logTag, "requestExpressFeedAd nativeExpressAdCallBack.getAdInfo");
                        return adInfoBase;
                    }

                    @Override
                    public String getUUID() {
                        AdLog.debug(logTag, "requestExpressFeedAd nativeExpressAdCallBack.getUUID");
                        return adInfoBase.getUuid();
                    }

                    @Override
                    public boolean isAdValidity() {
                        return isAdValidity(60);
                    }

                    @Override
                    public void renderView() {
                        AdLog.debug(logTag, "requestExpressFeedAd nativeExpressAdCallBack.renderView");
                    }

                    // The one-argument overload forwards with a null dislike listener; neither
                    // overload stores what it receives.
                    @Override
                    public void setDislikeContext(Activity context) {
                        setDislikeContext(context, null);
                    }

                    @Override
                    public void setDislikeContext(Activity context, OnDislikeListener dislike) {
                        AdLog.debug(logTag, "requestExpressFeedAd nativeExpressAdCallBack.setDislikeContext isNull: " + (context == null));
                        if (isDestroyed()) {
                            AdLog.debug(logTag,
                                    "requestExpressFeedAd nativeExpressAdCallBack.setDislikeContext isDestroyed ignore");
                            return;
                        }
                    }

                    // Destroys the SDK feed object unless the requester is already destroyed.
                    @Override
                    public void releaseAd() {
                        AdLog.debug(logTag, "requestExpressFeedAd nativeExpressAdCallBack.releaseAd");
                        if (isDestroyed()) {
                            AdLog.debug(logTag, "requestExpressFeedAd nativeExpressAdCallBack.releaseAd isDestroyed ignore");
                            return;
                        }
                        feed.destroy();
                    }
                };

                //创建NativeExpressAdCallBack与adData实例对应的索引关系。
                adCallBack.registerAdInfo(adData);
                callback.setAdInfo(adData);
                if (pending) {
                    notifyLoaded(callback);
                } else {
                    callback.setSuccess(true);
                    resultCallback.onResult(activityRef.get(), callback.getResult());
                }
            }

            /**
             * Click posts the app callback to the UI thread and a ClickEvent with reportType 1 to
             * AdEventBus.
             */
            public void onClick() {
                AdLog.debug(logTag, "requestExpressFeedAd onClick");
                if (null != listener) {
                    UiThreadRunner.post(new UiThreadRunner.UiTask() {
                        @Override
                        public void run() {
                            listener.onAdClicked(adCallBack);
                            AdLog.debug(logTag, "reaper_callback onAdClicked. uuid: " + adData.getUuid());
                        }
                    });
                } else {
                    AdLog.debug(logTag, "listener is null, not reaper_callback onAdClicked. uuid: " + adData.getUuid());
                }
                final ClickEvent clickEvent = new ClickEvent();
                clickEvent.adInfo = adData;
                clickEvent.reportType = 1;
                AdEventBus.getInstance().post(context, clickEvent);
            }

            /**
             * Close is reported to the app as onDislike with an empty reason, as in the banner
             * listener.
             */
            public void onClose() {
                AdLog.debug(logTag, "requestExpressFeedAd onClose");
                if (null != listener) {
                    UiThreadRunner.post(new UiThreadRunner.UiTask() {
                        @Override
                        public void run() {
                            listener.onDislike(adCallBack, "");
                            AdLog.debug(logTag, "reaper_callback NativeExpressAdListener#onDislike. ");
                        }
                    });
                } else {
                    AdLog.debug(logTag,
                            "listener is null, not reaper_callback NativeExpressAdListener#onDislike. uuid: "
                                    + adData.getUuid());
                }
            }

            /**
             * Exposure calls the app's onAdShow on the UI thread and posts a prepared ShowEvent
             * with reportType 1.
             */
            public void onExposure() {
                AdLog.debug(logTag, "requestExpressFeedAd onExposure");
                if (null != listener) {
                    UiThreadRunner.post(new UiThreadRunner.UiTask() {
                        @Override
                        public void run() {
                            listener.onAdShow(adCallBack);
                            AdLog.debug(logTag, "reaper_callback onAdShow. uuid: " + adData.getUuid());
                        }
                    });
                } else {
                    AdLog.debug(logTag, "listener is null, not reaper_callback onAdShow. uuid: " + adData.getUuid());
                }
                final ShowEvent showEvent = new ShowEvent();
                showEvent.adInfo = adData;
                showEvent.reportType = 1;
                showEvent.prepare();
                AdEventBus.getInstance().post(context, showEvent);
            }

            /**
             * Retries while the request is still pending; afterwards the failure is reported with
             * the activity from the weak reference.
             */
            public void onLoadFailure(int code, String error) {
                AdLog.debug(logTag, "requestExpressFeedAd onLoadFailure : code = " + code + " , msg = " + error);
                responded = true;
                if (isPending()) {
                    retry();
                } else {
                    onAdRequestFailedCallback(activityRef.get(), "AD_LOAD_FAILED_ON_TIME", String.valueOf(code), error);
                }
            }

            /**
             * The view is stored first, so getExpressAdView can return it once the app hears
             * onRenderSuccess. The LoadedEvent again depends on adCallBack from onLoadSuccess.
             */
            public void onRenderSuccess(View view) {
                AdLog.debug(logTag, "requestExpressFeedAd onAdRenderSuccess");
                this.view = view;
                if (null != listener) {
                    UiThreadRunner.post(new UiThreadRunner.UiTask() {
                        @Override
                        public void run() {
                            listener.onRenderSuccess(adCallBack);
                            AdLog.debug(logTag, "reaper_callback onRenderSuccess. uuid: " + adData.getUuid());
                        }
                    });
                } else {
                    AdLog.debug(logTag, "listener is null, not reaper_callback onRenderSuccess. uuid: " + adData.getUuid());
                }
                LoadedEvent loadedEvent = new LoadedEvent(adCallBack.getStartRenderTime(), adData);
                loadedEvent.prepare();
                AdEventBus.getInstance().post(context, loadedEvent);
            }

            /**
             * Same as the other render failures: the app gets the message and code on the UI
             * thread, and an unprepared, failure-marked LoadedEvent goes to AdEventBus.
             */
            public void onRenderFailure(int code, String error) {
                AdLog.debug(logTag, "requestExpressFeedAd onRenderFailure code: " + code + ", error: " + error);
                final String errMsg = error;
                final int errCode = code;
                if (null != listener) {
                    UiThreadRunner.post(new UiThreadRunner.UiTask() {
                        @Override
                        public void run() {
                            listener.onRenderFail(adCallBack, errMsg, errCode);
                            AdLog.debug(logTag, "reaper_callback onRenderFail. uuid: " + adData.getUuid());
                        }
                    });
                } else {
                    AdLog.debug(logTag, "listener is null, not reaper_callback onRenderFail. uuid: " + adData.getUuid());
                }
                LoadedEvent loadedEvent = new LoadedEvent(adCallBack.getStartRenderTime(), adData);
                loadedEvent.setFailure(errMsg, String.valueOf(errCode));
                AdEventBus.getInstance().post(context, loadedEvent);
            }
        }
    }
}
