/*
 * Adapts the Huawei HMS Ads SDK to the host framework's RequestSDKWrapper contract for
 * interstitial, reward video, native and splash ads. initSdk refreshes the static version, log tag
 * and test flag, then initialises HwAds and HiAd. applyRequestOptions pushes the personalised-ad
 * choice into the SDK's global request options. Each request gets a new HuaweiAsyncRequester,
 * whose requestAd picks a loader by ad type and policy; that loader creates the SDK ad object and
 * hands it listener objects. On load, those listeners wrap the SDK ad in a callback handle,
 * register it with the request callback and report through loadCallback, or through the timeout
 * handlers when the requester has timed out; later show, click, close and reward events reach the
 * policy listener as UI-thread tasks.
 */
package com.norrinix.wrapper;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.norrinix.ActivityUtils;
import com.norrinix.AdEventBus;
import com.norrinix.AdInfo;
import com.norrinix.AdLoadCallback;
import com.norrinix.AdLog;
import com.norrinix.AdRequestConfig;
import com.norrinix.AdRequestContext;
import com.norrinix.AdResult;
import com.norrinix.AdResultCallback;
import com.norrinix.AppDetailInfo;
import com.norrinix.ClickEvent;
import com.norrinix.DislikeDialog;
import com.norrinix.DislikeEvent;
import com.norrinix.DownloadCallback;
import com.norrinix.ImpressionEvent;
import com.norrinix.LoadedEvent;
import com.norrinix.Preconditions;
import com.norrinix.ShowEvent;
import com.norrinix.SplashConfig;
import com.norrinix.UiThreadRunner;
import com.norrinix.common.Device;
import com.norrinix.loader.AdInfoBase;
import com.norrinix.loader.NativeViewBinder;
import com.norrinix.loader.ReaperAppMiitInfo;
import com.norrinix.loader.ReaperSplashManager;
import com.norrinix.loader.listener.InteractionExpressAdCallBack;
import com.norrinix.loader.listener.InteractionExpressAdListener;
import com.norrinix.loader.listener.NativeAdListener;
import com.norrinix.loader.listener.NativeAdRenderListener;
import com.norrinix.loader.listener.RewardedVideoAdListener;
import com.norrinix.loader.listener.SimpleNativeAdCallBack;
import com.norrinix.loader.listener.SimpleRewardVideoCallBack;
import com.norrinix.loader.listener.SplashAdCallBack;
import com.norrinix.loader.listener.SplashAdListener;
import com.norrinix.loader.policy.AdRequestPolicy;
import com.norrinix.loader.policy.InteractionExpressPolicy;
import com.norrinix.loader.policy.NativePolicy;
import com.norrinix.loader.policy.RewardeVideoPolicy;
import com.norrinix.loader.policy.SplashPolicy;
import com.norrinix.loader.policy.SupperPolicy;
import com.norrinix.loader.view.GdtFrameLayout;
import com.norrinix.loader.view.NativeAdViewHolder;
import com.huawei.hms.ads.AdParam;
import com.huawei.hms.ads.AdListener;
import com.huawei.hms.ads.AppInfo;
import com.huawei.hms.ads.HwAds;
import com.huawei.hms.ads.Image;
import com.huawei.hms.ads.InterstitialAd;
import com.huawei.hms.ads.RequestOptions;
import com.huawei.hms.ads.Video;
import com.huawei.hms.ads.VideoConfiguration;
import com.huawei.hms.ads.consent.constant.ConsentStatus;
import com.huawei.hms.ads.nativead.MediaView;
import com.huawei.hms.ads.nativead.NativeAd;
import com.huawei.hms.ads.nativead.NativeAdConfiguration;
import com.huawei.hms.ads.nativead.NativeAdLoader;
import com.huawei.hms.ads.nativead.NativeView;
import com.huawei.hms.ads.reward.Reward;
import com.huawei.hms.ads.reward.RewardAd;
import com.huawei.hms.ads.reward.RewardAdLoadListener;
import com.huawei.hms.ads.reward.RewardAdStatusListener;
import com.huawei.hms.ads.splash.SplashAdDisplayListener;
import com.huawei.hms.ads.splash.SplashView;
import com.huawei.openalliance.ad.inter.HiAd;
import com.huawei.openalliance.ad.inter.IHiAd;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class HWSDKWrapper extends RequestSDKWrapper {

    /**
     * Shared by every instance. It starts as this literal and initSdk replaces it with
     * HwAds.getSDKVersion(), so anything that reads it before initSdk runs sees the literal.
     */
    public static String sdkVersion = "13.4.62.302";
    /**
     * When true, each loader swaps the configured position id for a fixed test id before the SDK
     * sees it. initSdk only ORs the device test-mode check into this flag, so that method can turn
     * it on but never off.
     */
    public static boolean testMode;
    /**
     * Built once at class load from the literal version and rebuilt in initSdk after the version
     * is refreshed. Every log line in this file takes its tag from here through getLogTag.
     */
    public static String logTag = "HWSDKWrapper_" + sdkVersion;
    /**
     * Stored by setDownloadCallback; each call replaces the previous value.
     */
    public DownloadCallback downloadCallback;

    public HWSDKWrapper(Context context) {
        super(context);
    }

    /**
     * Returns the tag as it is at call time. Lines logged before initSdk therefore carry the
     * literal version, and later lines carry the version the SDK reports.
     */
    public static String getLogTag() {
        return logTag;
    }
    /**
     * Returns a new requester on each call, so the per-request fields of HuaweiAsyncRequester
     * (callbacks, position id, request time) are never shared between two requests.
     */
    @Override
    public AsyncAdRequester createAsyncRequester(AdRequestConfig adRequestConfig,
            AdLoadCallback adSdkCallback) {
        return new HuaweiAsyncRequester(adRequestConfig, adSdkCallback);
    }

    @Override
    public String getSdkVersion() {
        return sdkVersion;
    }

    /**
     * Copies the SDK's current global RequestOptions through toBuilder and changes only the
     * non-personalised flag, so options set elsewhere survive. The inherited personalizedAdEnabled
     * decides the flag: true gives ConsentStatus.PERSONALIZED, false gives NON_PERSONALIZED, and
     * the SDK stores that status's int value. Because the options are global, the change applies
     * to every later request made through HwAds, not only to this wrapper's requests.
     */
    @Override
    public void applyRequestOptions() {
        RequestOptions requestOptions = HwAds.getRequestOptions();
        ConsentStatus persStatus = personalizedAdEnabled ? ConsentStatus.PERSONALIZED :
                ConsentStatus.NON_PERSONALIZED;
        RequestOptions newOptions = requestOptions.toBuilder()
                .setNonPersonalizedAd(persStatus.getValue())
                .build();
        HwAds.setRequestOptions(newOptions);
    }

    @Override
    public String getSdkName() {
        return "huawei";
    }

    @Override
    public void setDownloadCallback(DownloadCallback downloadCallback) {
        this.downloadCallback = downloadCallback;
    }

    /**
     * Reports that ads can't be loaded synchronously through this wrapper; loading goes through
     * the requester built by createAsyncRequester.
     */
    @Override
    public boolean isSyncLoadSupported() {
        return false;
    }

    @Override
    public boolean isSyncRequestSupported() {
        return false;
    }

    /**
     * Order matters here. The version and log tag are refreshed first, so the init debug line
     * already uses the SDK-reported version. HwAds.init runs before the HiAd instance is
     * configured. HiAd logging runs at INFO when AdLog.debugLog is set and at WARN otherwise. User
     * info is enabled here and again at the start of every requestAd.
     */
    @Override
    public void initSdk(Map<String, Object> extras) {
        sdkVersion = HwAds.getSDKVersion();
        logTag = "HWSDKWrapper_" + sdkVersion;
        testMode |= Device.isTestMode(getSdkName());
        AdLog.debug(logTag, "init. TEST_MODE: " + testMode);
        HwAds.init(mContext);
        HiAd.getInstance(mContext).enableUserInfo(true);
        HiAd.getInstance(mContext).initLog(true, AdLog.debugLog ? Log.INFO : Log.WARN);
    }

    @Override
    public void requestAdAsync(AdInfo adInfo,
            AdResultCallback adResultCallback) throws Exception {

    }

    @Override
    public void loadAdAsync(AdInfo adInfo,
            AdResultCallback adResultCallback) throws Exception {

    }

    @Override
    public AdResult createAdResult(int adResultType, AdInfo adInfo) throws Exception {
        return null;
    }

    /**
     * Handles one request. It routes by ad type to the interstitial, reward video, native or
     * splash loader, and keeps the native and reward callbacks of its latest load in fields.
     */
    public class HuaweiAsyncRequester extends AsyncAdRequester {
        /**
         * Handle for the latest native ad this requester loaded. NativeLoadedListener assigns it,
         * and NativeShowTask and NativeClickTask read it when they run, so a second native load
         * through the same requester replaces the handle those tasks pass on.
         */
        public SimpleNativeAdCallBack mNativeCallback;
        /**
         * Handle for the loaded reward ad. It is assigned in RewardLoadListener.onRewardedLoaded
         * before the reward-cached notice is sent, because notifyRewardVideoCached reads it from
         * here.
         */
        public SimpleRewardVideoCallBack mRewardVideoCallback;
        /**
         * Position id of the current request, set at the start of requestAd. requestInteractionAd
         * reads it from this field, while the other three loaders get the same value as a
         * parameter.
         */
        public String mAdLocalPositionId;
        /**
         * Holds the wall-clock time at which a reward ad finished loading, not the time it was
         * requested. That value goes into the LoadedEvent posted by notifyRewardVideoCached.
         */
        public long mRequestTime;

        public HuaweiAsyncRequester(AdRequestConfig config, AdLoadCallback adSdkCallback) {
            super(config, adSdkCallback);
        }

        @Override
        public void requestAd(Activity activity) {
            // Enables user info on the HiAd instance for every request, in addition to the call
            // made in initSdk.
            IHiAd iHiAd = HiAd.getInstance(HWSDKWrapper.this.mContext);
            iHiAd.enableUserInfo(true);
            AdRequestPolicy policy = requestConfig.getRequestPolicy();
            AdRequestContext.AdRequestCallback callback = requestConfig.getRequestCallback();
            String adType = requestConfig.getAdvType();
            AdLog.debug(getLogTag(), "The AdRequestPolicy type is " + policy.getTypeName() +
                            ", adsAdvType = " + adType);
            // Type 6 is the SupperPolicy wrapper; it gets an extra log of its contents before
            // routing.
            if (policy.getType() == 6) {
                AdLog.debug(getLogTag(), "SupperPolicy: " + policy.toString());
            }
            // Stored before the switch because requestInteractionAd reads the id from this field
            // rather than from a parameter.
            mAdLocalPositionId = requestConfig.getLocalPositionId();
            AdLog.debug(getLogTag(), "requestAd. mAdLocalPositionId:" + mAdLocalPositionId);
            // adType must not be null, since a switch on a null String throws
            // NullPointerException. Types other than the four cases below go to
            // onAdTypeUnsupported.
            switch (adType) {
                //插屏
                case "interaction_expres":
                    // A direct policy must carry the type that matches the ad type. A
                    // SupperPolicy, type 6, is unwrapped by the same number. Type 8 is cast to
                    // InteractionExpressPolicy, 5 to RewardeVideoPolicy, 3 to NativePolicy and 2 to
                    // SplashPolicy.
                    if (policy.getType() == 8) {
                        requestInteractionAd(activity, (InteractionExpressPolicy) policy, callback);
                    } else if (policy.getType() == 6) {
                        // getRequestPolicy(8) pulls the interstitial policy out of the wrapper.
                        // The instanceof test also fails on null, so a wrapper with nothing stored
                        // under 8 goes to onPolicyMissing instead of throwing.
                        AdRequestPolicy perPolicy = ((SupperPolicy) policy).getRequestPolicy(8);
                        if (perPolicy instanceof InteractionExpressPolicy) {
                            // Replaces the wrapper in the config with the unwrapped policy before
                            // loading. Later reads of requestConfig.getRequestPolicy() then return
                            // the InteractionExpressPolicy rather than the SupperPolicy.
                            requestConfig.setRequestPolicy(perPolicy);
                            requestInteractionAd(activity, (InteractionExpressPolicy) perPolicy,
                                    callback);
                        } else {
                            onPolicyMissing(activity, "POLICY_NAME_INTERACTION_EXPRESS");
                        }
                    } else {
                        // Reached when the policy is neither the matching type nor a wrapper, for
                        // example a type 3 native policy sent with the interstitial ad type. No
                        // load is started in that case.
                        onPolicyTypeMismatch(activity, policy);
                    }
                    break;
                //激励视频
                case "video_adv":
                    if (policy.getType() == 5) {
                        // The reward, native and splash branches follow the same three-way pattern
                        // as the interstitial branch. They differ only in the policy number, the
                        // policy class and the name passed to onPolicyMissing.
                        requestRewardVideoAd(activity, requestConfig.getLocalPositionId(),
                                (RewardeVideoPolicy) policy, callback);
                    } else if (policy.getType() == 6) {
                        AdRequestPolicy perPolicy = ((SupperPolicy) policy).getRequestPolicy(5);
                        if (perPolicy instanceof RewardeVideoPolicy) {
                            requestConfig.setRequestPolicy(perPolicy);
                            requestRewardVideoAd(activity, requestConfig.getLocalPositionId(),
                                    (RewardeVideoPolicy) perPolicy, callback);
                        } else {
                            // The name given to onPolicyMissing identifies which policy the
                            // wrapper lacked.
                            onPolicyMissing(activity, "POLICY_REWARD_VIDEO");
                        }
                    } else {
                        onPolicyTypeMismatch(activity, policy);
                    }
                    break;
                case "original_adv":
                    if (policy.getType() == 3) {
                        requestNativeAd(activity, requestConfig.getLocalPositionId(), (NativePolicy) policy, callback);
                    } else if (policy.getType() == 6) {
                        AdRequestPolicy perPolicy = ((SupperPolicy) policy).getRequestPolicy(3);
                        if (perPolicy instanceof NativePolicy) {
                            requestConfig.setRequestPolicy(perPolicy);
                            requestNativeAd(activity, requestConfig.getLocalPositionId(), (NativePolicy) perPolicy, callback);
                        } else {
                            onPolicyMissing(activity, "POLICY_NATIVE");
                        }
                    } else {
                        onPolicyTypeMismatch(activity, policy);
                    }
                    break;
                //开屏
                case "openapp_adv":
                    if (policy.getType() == 2) {
                        requestSplashAd(activity, requestConfig.getLocalPositionId(), (SplashPolicy) policy, callback);
                    } else if (policy.getType() == 6) {
                        AdRequestPolicy perPolicy = ((SupperPolicy) policy).getRequestPolicy(2);
                        if (perPolicy instanceof SplashPolicy) {
                            requestConfig.setRequestPolicy(perPolicy);
                            requestSplashAd(activity, requestConfig.getLocalPositionId(), (SplashPolicy) perPolicy, callback);
                        } else {
                            onPolicyMissing(activity, "POLICY_SPLASH");
                        }
                    } else {
                        onPolicyTypeMismatch(activity, policy);
                    }
                    break;
                default:
                    // Any ad type string other than the four cases ends here, and no SDK load is
                    // started.
                    onAdTypeUnsupported(activity);
                    break;
            }

        }

        private void requestInteractionAd(
                final Activity activity,
                final InteractionExpressPolicy rawPolicy,
                final AdRequestContext.AdRequestCallback callback) {
            // Interstitial ads use the stored position id; in test mode it is swapped for a fixed
            // test id.
            String codeId = mAdLocalPositionId;
            if (testMode) {
                codeId = "teste9ih9j0rc3";
            }
            AdLog.debug(getLogTag(), "requestInteractionExpressAd. posId:" + codeId);
            final InteractionExpressAdListener listener = rawPolicy.getListener();
            // The interstitial is built on the wrapper's context rather than on the activity. The
            // activity only reaches the listener, which uses it when reporting results.
            InterstitialAd ad = new InterstitialAd(HWSDKWrapper.this.mContext);
            ad.setAdId(codeId);
            AdParam adParam = new AdParam.Builder().build();
            // The listener is attached before loadAd, so every load result and every later event
            // for this ad comes through it.
            ad.setAdListener(new InteractionAdListener(this, listener, ad, callback, activity));
            ad.loadAd(adParam);
        }

        /**
         * Bridges one interstitial's SDK events to the framework. Load results go to the request
         * callback; opened, clicked and closed events go to the policy listener on the UI thread,
         * together with tracking events. The callback field stays null until onAdLoaded creates
         * it, and the UI tasks read it from this object only when they run.
         */
        class InteractionAdListener extends AdListener {
            private InteractionExpressAdCallBack callback;
            private final InteractionExpressAdListener listener;
            private final InterstitialAd ad;
            private AdInfo adInfo;
            private final AdRequestContext.AdRequestCallback requestCallback;
            private HuaweiAsyncRequester requester;
            private Activity activity;
            public InteractionAdListener(HuaweiAsyncRequester requester,
                                         final InteractionExpressAdListener listener,
                                         final InterstitialAd ad,
                                         final AdRequestContext.AdRequestCallback callback,
                                         final Activity activity) {
                this.requester = requester;
                this.listener = listener;
                this.ad = ad;
                this.requestCallback = callback;
                this.activity = activity;
                // A first AdInfo is created here so that events logged before a load already have
                // a uuid. onAdLoaded replaces it with a fresh one.
                adInfo = requester.requestConfig.createAdInfo();
            }

            @Override
            public void onAdClosed() {
                super.onAdClosed();
                AdLog.debug(getLogTag(), "requestInteractionExpressAd onAdDismissed");
                // With no policy listener nothing is posted and only a log line is written.
                // Closing posts no tracking event in either case.
                if (listener != null) {
                    UiThreadRunner.post(new ClosedTask(this));
                } else {
                    AdLog.debug(getLogTag(), "listener is null, not reaper_callback onAdClosed. uuid: " + adInfo.getUuid());
                }
            }

            @Override
            public void onAdFailed(int errorCode) {
                super.onAdFailed(errorCode);
                AdLog.debug(getLogTag(), "requestInteractionExpressAd onAdLoadFailed : " +
                        "code = " + errorCode + " , msg = ");
                // hasResponse is set before the timeout check on both the failure and the success
                // path, recording that the SDK answered whatever the outcome.
                requester.hasResponse = true;
                //超时处理
                if (requester.isTimeout()) {
                    //超时处理
                    requester.onTimeoutFailed();
                    return;
                }
                // An on-time failure is reported with the fixed reason string and the error code
                // as text; for error code 3, the code argument is "3".
                requester.onAdRequestFailedCallback(
                        activity, "AD_LOAD_FAILED_ON_TIME", String.valueOf(errorCode), "null");
            }

            @Override
            public void onAdImpression() {
                super.onAdImpression();
                AdLog.debug(getLogTag(), "requestInteractionExpressAd onAdImpression");
            }

            @Override
            public void onAdLeave() {
                AdLog.debug(getLogTag(), "requestInteractionExpressAd onAdLeave");
                super.onAdLeave();
            }

            @Override
            public void onAdLoaded() { // 广告加载成功
                super.onAdLoaded();

                requester.hasResponse = true;
                // The timeout answer is read once into isTimeOut so that both checks below agree.
                // When the ad is late, onTimeoutLoaded is called, but the AdInfo and handle are
                // still built and registered. The result then goes to onTimeoutResult instead of
                // onRequestResult.
                boolean isTimeOut = requester.isTimeout();
                if (isTimeOut){
                    requester.onTimeoutLoaded();
                }
                AdLog.debug(getLogTag(), "requestInteractionExpressAd onNativeExpressAdLoad");

                // Creates a new AdInfo for the loaded ad, replacing the one from the constructor.
                // The handle, the request callback and all later show and click events use this
                // one.
                this.adInfo = requester.requestConfig.createAdInfo();
                AdInfoBase adInfoBase = new AdInfoBase();
                adInfoBase.setParams(adInfo);

                callback = new InteractionAdCallback(this, adInfoBase);
                // Both registrations happen before the timeout branch, so a late ad is still
                // recorded on the request callback.
                callback.registerAdInfo(adInfo);
                requestCallback.addAdInfo(adInfo);
                if (isTimeOut){
                    //加载超时处理
                    requester.onTimeoutResult(requestCallback);
                    return;
                }
                // On time, the request is marked successful and the collected result is reported
                // with the activity from the original request.
                requestCallback.setSucceed(true);
                requester.loadCallback.onRequestResult(activity, requestCallback.getResult());
            }

            @Override
            public void onAdOpened() {
                // An opened interstitial counts as shown. The listener is told on the UI thread,
                // and a ShowEvent with result code 1 is prepared and posted whether or not a
                // listener exists.
                super.onAdOpened();
                AdLog.debug(getLogTag(), "requestInteractionExpressAd onAdOpened");
                if (listener != null) {
                    UiThreadRunner.post(new ShownTask(this));
                } else {
                    AdLog.debug(getLogTag(), "listener is null, not reaper_callback onAdShow. uuid: " + adInfo.getUuid());
                }

                // 事件埋点
                ShowEvent evt = new ShowEvent();
                evt.adInfo = adInfo;
                evt.resultCode = 1;
                evt.prepare();
                AdEventBus.getInstance().post(HWSDKWrapper.this.mContext, evt);
            }

            @Override
            public void onAdClicked() {
                // Clicks post a ClickEvent with result code 1 whether or not a policy listener
                // exists.
                super.onAdClicked();
                AdLog.debug(getLogTag(), "requestInteractionExpressAd onAdClicked");
                if (listener != null) {
                    UiThreadRunner.post(new ClickedTask(this));
                } else {
                    AdLog.debug(getLogTag(), "listener is null, not reaper_callback onAdClicked. uuid: " + adInfo.getUuid());
                }

                // 事件埋点
                ClickEvent evt = new ClickEvent();
                evt.adInfo = adInfo;
                evt.resultCode = 1;
                AdEventBus.getInstance().post(HWSDKWrapper.this.mContext, evt);
            }
        }

        /**
         * Runs on the UI thread through UiThreadRunner.post. It reads the listener's callback
         * field when it runs rather than when it is posted, so it passes whatever handle
         * onAdLoaded last stored.
         */
        private class ClosedTask implements UiThreadRunner.UiTask {
            private final HuaweiAsyncRequester.InteractionAdListener adListener;

            public ClosedTask(final HuaweiAsyncRequester.InteractionAdListener adListener) {
                this.adListener = adListener;
            }

            @Override
            public void run() {
                adListener.listener.onAdClosed(adListener.callback);
                AdLog.debug(getLogTag(), "reaper_callback onAdClosed. " + " uuid: " + adListener.adInfo.getUuid());
            }
        }


        /**
         * Same pattern as ClosedTask, forwarding the click together with the listener's current
         * handle.
         */
        private class ClickedTask implements UiThreadRunner.UiTask {
            private final HuaweiAsyncRequester.InteractionAdListener adListener;

            public ClickedTask(final HuaweiAsyncRequester.InteractionAdListener adListener) {
                this.adListener = adListener;
            }

            @Override
            public void run() {
                adListener.listener.onAdClicked(adListener.callback);
                AdLog.debug(getLogTag(), "reaper_callback onAdClicked. uuid: " + adListener.adInfo.getUuid());
            }
        }


        /**
         * Same pattern again, forwarding the opened event to the listener as onAdShow.
         */
        private class ShownTask implements UiThreadRunner.UiTask {
            private final HuaweiAsyncRequester.InteractionAdListener adListener;

            public ShownTask(final HuaweiAsyncRequester.InteractionAdListener adListener) {
                this.adListener = adListener;
            }

            @Override
            public void run() {
                adListener.listener.onAdShow(adListener.callback);
                AdLog.debug(getLogTag(), "reaper_callback onAdShow. uuid: " + adListener.adInfo.getUuid());
            }
        }

        /**
         * Handle handed to the framework once the interstitial loads. It holds no SDK object of
         * its own; showing goes back through the InterstitialAd kept by the listener.
         */
        private class InteractionAdCallback extends InteractionExpressAdCallBack {
            private final InteractionAdListener adListener;
            private final AdInfoBase adInfoBase;
            public InteractionAdCallback(final HuaweiAsyncRequester.InteractionAdListener adListener, final AdInfoBase adInfoBase) {
                this.adListener = adListener;
                this.adInfoBase = adInfoBase;
            }

            @Override
            public AdInfoBase getAdInfo() {
                // Returns the AdInfoBase whose params were copied from the AdInfo created in
                // onAdLoaded, so its uuid matches the one in the tracking events.
                return adInfoBase;
            }

            @Override
            public String getUUID() {
                return adInfoBase.getUuid();
            }

            @Override
            public boolean isAdValidity() {
                // Delegates to the inherited validity check, passing 60 as the limit.
                return isAdValidity(60);
            }

            @Override
            public boolean showInteractionAd(Activity activity) {
                AdLog.debug(getLogTag(), "requestInteractionExpressAd onNativeExpressAdLoad " +
                        "showInteractionExpressAd");
                if (isDestroyed()) {
                    AdLog.debug(getLogTag(), "requestInteractionExpressAd onNativeExpressAdLoad" +
                            " showInteractionExpressAd isDestroyed ignore");
                    return false;
                }
                AdEventBus adEventBus = AdEventBus.getInstance();
                adEventBus.post(HWSDKWrapper.this.mContext, new ImpressionEvent(adListener.adInfo));
                adListener.ad.show(activity);
                return true;
            }

            @Override
            public void releaseAd() {
                AdLog.debug(getLogTag(), "requestInteractionExpressAd onNativeExpressAdLoad " +
                        "releaseAd");

                if (isDestroyed()) {
                    AdLog.debug(getLogTag(), "requestInteractionExpressAd onNativeExpressAdLoad " +
                            "releaseAd isDestroyed ignore");
                }
            }

            @Override
            public void renderView() {
                AdLog.debug(getLogTag(), "requestInteractionExpressAd onNativeExpressAdLoad " +
                        "render");

                if (isDestroyed()) {
                    AdLog.debug(getLogTag(), "requestInteractionExpressAd onNativeExpressAdLoad " +
                            "render isDestroyed ignore");
                    return;
                }
                if (null != adListener.listener) {
                    UiThreadRunner.post(new RenderSuccessTask(this));
                } else {
                    AdLog.debug(getLogTag(), "listener is null, not reaper_callback onRenderSuccess. uuid: " + adListener.adInfo.getUuid());
                }
            }
        }

        /**
         * Reaches the policy listener and the handle through the callback's listener, reading both
         * when the task runs.
         */
        private class RenderSuccessTask implements UiThreadRunner.UiTask {
            private final HuaweiAsyncRequester.InteractionAdCallback adCallback;

            public RenderSuccessTask(final HuaweiAsyncRequester.InteractionAdCallback adCallback) {
                this.adCallback = adCallback;
            }

            @Override
            public void run() {
                adCallback.adListener.listener.onRenderSuccess(adCallback.adListener.callback);
                AdLog.debug(getLogTag(), "reaper_callback onRenderSuccess. uuid: " + adCallback.adListener.adInfo.getUuid());
            }
        }

        //原生
        private void requestNativeAd(Activity activity, String codeId, NativePolicy rawPolicy,
                                     AdRequestContext.AdRequestCallback callback) {
            // In test mode a device property can override the native test id; the literal is only
            // the fallback for when the property is unset.
            if (testMode) {
                codeId = Device.getProperty("debug.reaper.hw.id_native",
                        "testu7m3hc4gvm");
            }
            // One AdInfo is shared by both listeners. The fields parseNativeAd fills on load
            // therefore also appear in the impression and click events and in the mNativeCallback
            // registration.
            final AdInfo adInfo = requestConfig.createAdInfo();
            final NativeAdListener listener = rawPolicy.getListener();
            AdLog.debug(getLogTag(), "requestNativeAd codeId : " + codeId + ", activity: " + activity);
            NativeAdLoader.Builder builder = new NativeAdLoader.Builder(HWSDKWrapper.this.mContext, codeId);
            // Two listeners split the work. NativeLoadedListener receives the loaded NativeAd and
            // reports success, while NativeAdListenerImpl receives failure, impression and click.
            builder.setNativeAdLoadedListener(new NativeLoadedListener(this, adInfo, rawPolicy, callback, activity)).setAdListener(new NativeAdListenerImpl(this, activity, listener, adInfo));

            // Only the start-muted choice from the request config is passed to the SDK; all other
            // native options stay at SDK defaults.
            VideoConfiguration videoConfiguration = new VideoConfiguration.Builder()
                    .setStartMuted(requestConfig.isVideoStartMuted())
                    .build();
            NativeAdConfiguration adConfiguration =
                    new com.huawei.hms.ads.nativead.NativeAdConfiguration.Builder()
                            .setVideoConfiguration(videoConfiguration)
                            .build();
            builder.setNativeAdOptions(adConfiguration);
            NativeAdLoader loader = builder.build();
            loader.loadAd(new AdParam.Builder().build());
        }

        /**
         * Copies a NativeAd's content into adInfo and, when one is given, into appDetailInfo. The
         * caller passes null for appDetailInfo unless it found an app creative with app info, so
         * the app-details block at the end fills it only in that case.
         */
        private void parseNativeAd(NativeAd nativeAd, AdInfo adInfo, AppDetailInfo appDetailInfo) {
            int videoDuration;
            Video video = nativeAd.getVideo();
            if (null != video) {
                // Uses integer division by 1000, so a duration of 15500 gives 15. Nothing is set
                // when the ad has no video.
                videoDuration = video.getDuration() / 1000;
                AdLog.debug(getLogTag(), "parseNativeAd videoDuration: " + videoDuration);
                adInfo.setVideoDuration(videoDuration);
            }
            String title = nativeAd.getTitle();
            adInfo.setTitle(title);
            String desc = nativeAd.getDescription();
            adInfo.setDesc(desc);

            int creativeType = nativeAd.getCreativeType();
            AdLog.debug(getLogTag(), "parseNativeAd creativeType: " + creativeType);
            String adSource = nativeAd.getAdSource();
            adInfo.setAdSource(adSource);
            AdLog.debug(getLogTag(), "parseNativeAd adSource: " + adSource);
            // 应用类广告的创意类型
            boolean isAppAd = true;
            // Marks 101, 102, 103, 106, 107 and 108 as app creatives, the same set
            // NativeLoadedListener tests. The two lists must stay in step, because appDetailInfo
            // is only created for that set. An app creative gets action type 2; any other type
            // gets 1.
            switch (creativeType) {
                case 101:
                    break;
                case 107:
                    break;
                case 102:
                    break;
                case 103:
                    break;
                case 108:
                    break;
                case 106:
                    break;
                default:
                    isAppAd = false;
                    break;
            }
            AdLog.debug(getLogTag(), "parseNativeAd isAppAd: " + isAppAd);
            adInfo.setActionType(isAppAd ? 2 : 1);
            String ctaText = nativeAd.getCallToAction();
            AdLog.debug(getLogTag(), "parseNativeAd ctaText: " + ctaText);
            // A null or empty CTA text falls back to the first literal for app creatives and to
            // the second for all others, so the button label is never empty.
            if (TextUtils.isEmpty(ctaText)) {   //默认按钮文案”下载“和”浏览“
                ctaText = isAppAd ? "下载" : "浏览";
                AdLog.debug(getLogTag(), "parseNativeAd buttonText: " + ctaText);
            }

            adInfo.setButtonText(ctaText);
            // 到这里，代表获取到标题、描述（可能）、广告类型、按钮名称信息
            String targetUrl;
            // Picks the display mode from the creative type. Types 108 and 8 give mode 5 with
            // every image added. Types 6, 9 and 106 give mode 4 with no images. Any other type
            // uses only the first image in mode 3, or mode 1 when there is none. For example, type
            // 103 with two images keeps the first and gets mode 3.
            switch (creativeType) {
                case 108:
                case 8:
                    // 组图
                    List<Image> images = nativeAd.getImages();
                    adInfo.setDisplayMode(5);
                    List<String> imageUrlList = new ArrayList<>();
                    for (Image image : images) {
                        targetUrl = image.getUri().toString();
                        imageUrlList.add(targetUrl);
                        adInfo.addImageInfo(new AdInfo.ImageInfo(targetUrl, image.getWidth(),
                                image.getHeight()));
                        // Called once per image, so when there are several images the last one's
                        // size is what remains set.
                        adInfo.setImageSize(image.getWidth(), image.getHeight());
                        AdLog.debug(getLogTag(), "parseNativeAd image: " + image.getUri());
                    }
                    adInfo.setImageUrls(imageUrlList);
                    break;

                case 6:
                case 9:
                case 106:
                    // 视频
                    adInfo.setDisplayMode(4);
                    break;

                default:
                    //默认展示大图
                    List<Image> imageList = nativeAd.getImages();
                    if (!imageList.isEmpty()) {
                        Image image = imageList.get(0);
                        String absoluteFilePath = image.getUri().toString();
                        adInfo.addImageInfo(
                                new AdInfo.ImageInfo(absoluteFilePath, image.getWidth(), image.getHeight()));
                        adInfo.setImageSize(image.getWidth(), image.getHeight());
                        adInfo.setImageUrl(absoluteFilePath);
                        AdLog.debug(getLogTag(), "parseNativeAd image: " + image.getUri());
                        adInfo.setDisplayMode(3);
                    } else {
                        adInfo.setDisplayMode(1);
                    }
                    break;
            }


            // The icon is added as an extra ImageInfo of type 1 after the content images, so the
            // image list holds content images first and the icon last. Its URL is also stored
            // separately as the icon URL.
            Image icon = nativeAd.getIcon();
            if (null != icon) {
                AdLog.debug(getLogTag(), "parseNativeAd iconImage: " + icon.getUri());
                String iconUrl = icon.getUri().toString();
                AdInfo.ImageInfo iconImage = new AdInfo.ImageInfo(iconUrl,
                        icon.getWidth(), icon.getHeight());
                iconImage.setImageType(1);
                adInfo.addImageInfo(iconImage);
                adInfo.setIconUrl(iconUrl);
            }
            AdLog.debug(getLogTag(), "parseNativeAd title = " + title + " , desc = " + desc);
            // App fields go into adInfo whenever the ad has app info, whether or not it is an app
            // creative. appDetailInfo only receives them when one was passed in.
            AppInfo appInfo = nativeAd.getAppInfo();
            if (null != appInfo) {
                String appName = appInfo.getAppName();
                String authorName = appInfo.getDeveloperName();
                String versionName = appInfo.getVersionName();
                String permissionsUrl = appInfo.getPermissionUrl(); //获取app权限界面的链接

                String privacyAgreement = appInfo.getPrivacyLink(); //开发者提供的app隐私政策链接地址
                // 开发者提供的app介绍页面Url
                String functionDescUrl = appInfo.getAppDetailUrl();


                adInfo.setAppName(appName);
                adInfo.setPrivacyUrl(privacyAgreement);
                adInfo.setDeveloperName(authorName);
                adInfo.setAppVersion(versionName);

                AdLog.debug(getLogTag(), "parseNativeAd appInfo  AppName = " +
                        appName + " , AuthorName = " + authorName + " , VersionName = " +
                        versionName + " , PermissionsUrl = " + permissionsUrl +
                        " , privacyAgreement = " + privacyAgreement
                        + " , functionDescUrl = " + functionDescUrl);
                if (null != appDetailInfo) {
                    appDetailInfo.setAppName(appName);
                    // The description stored here is the ad description read above, not a field of
                    // AppInfo.
                    appDetailInfo.setDescription(desc);
                    appDetailInfo.setDeveloperName(authorName);
                    appDetailInfo.setVersionName(versionName);
                    appDetailInfo.setIconUrl(appInfo.getAppIconUrl());
                    appDetailInfo.setPermissionsUrl(permissionsUrl);
                    appDetailInfo.setFileSize(appInfo.getFileSize());
                    appDetailInfo.setPrivacyUrl(privacyAgreement);
                    appDetailInfo.setFunctionDescUrl(functionDescUrl);
                }
            }
        }

        /**
         * Handles the non-content events of a native ad. Its adInfo is the shared one created in
         * requestNativeAd, and the show and click tasks it posts read the requester's
         * mNativeCallback when they run.
         */
        class NativeAdListenerImpl extends AdListener {
            private AdInfo adInfo;
            private HuaweiAsyncRequester requester;
            private NativeAdListener listener;
            private Activity activity;

            public NativeAdListenerImpl(HuaweiAsyncRequester requester,
                                    Activity activity, NativeAdListener listener, AdInfo adInfo) {
                this.requester = requester;
                this.activity = activity;
                this.listener = listener;
                this.adInfo = adInfo;
            }

            @Override
            public void onAdFailed(int errorCode) {
                AdLog.error(getLogTag(), "requestNativeAd onAdFailed, code : "
                        + errorCode + " ,message : " + errorCode);
                // Uses the same timeout handling as the other loaders. A late failure goes to
                // onTimeoutFailed; an on-time failure goes to onAdLoadFailedCallback with the code
                // both as an int and as text.
                requester.hasResponse = true;
                if (requester.isTimeout()) {
                    //超时处理
                    requester.onTimeoutFailed();
                    return;
                }
                requester.onAdLoadFailedCallback(activity, errorCode, String.valueOf(errorCode));
            }

            @Override
            public void onAdLoaded() {
                AdLog.debug(getLogTag(), "requestNativeAd onAdLoaded");
            }

            @Override
            public void onAdImpression() {
                AdLog.debug(getLogTag(), "requestNativeAd onAdImpression");
                if (listener != null) {
                    UiThreadRunner.post(new NativeShowTask(this));
                } else {
                    AdLog.debug(getLogTag(), "listener is null, not reaper_callback onAdShow. uuid: " + adInfo.getUuid());
                }

                // 事件埋点
                ShowEvent evt = new ShowEvent();
                evt.adInfo = adInfo;
                evt.resultCode = 1;
                evt.prepare();
                AdEventBus.getInstance().post(HWSDKWrapper.this.mContext, evt);

            }

            @Override
            public void onAdClicked() {
                AdLog.debug(getLogTag(), "requestNativeAd onAdClicked");
                if (listener != null) {
                    UiThreadRunner.post(new NativeClickTask(this));
                } else {
                    AdLog.debug(getLogTag(), "listener is null, not reaper_callback onAdClicked. uuid: " + adInfo.getUuid());
                }

                // 事件埋点
                ClickEvent evt = new ClickEvent();
                evt.adInfo = adInfo;
                evt.resultCode = 1;
                AdEventBus.getInstance().post(HWSDKWrapper.this.mContext, evt);
            }

            @Override
            public void onAdClosed() {
                AdLog.debug(getLogTag(), "requestNativeAd onAdClosed");
            }

            @Override
            public void onAdLeave() {
                AdLog.debug(getLogTag(), "requestNativeAd onAdLeave");
            }

            @Override
            public void onAdOpened() {
                AdLog.debug(getLogTag(), "requestNativeAd onAdOpened");
            }

        }
        /**
         * Forwards a click on the UI thread with the requester's current native handle, read when
         * the task runs.
         */
        private class NativeClickTask implements UiThreadRunner.UiTask {
            private final HuaweiAsyncRequester.NativeAdListenerImpl listenerImpl;

            public NativeClickTask(final HuaweiAsyncRequester.NativeAdListenerImpl listenerImpl) {
                this.listenerImpl = listenerImpl;
            }

            @Override
            public void run() {
                listenerImpl.listener.onNativeAdClick(listenerImpl.requester.mNativeCallback);
                AdLog.debug(getLogTag(), "reaper_callback onAdClicked. uuid: " + listenerImpl.adInfo.getUuid());
            }
        }

        /**
         * Forwards an impression as onNativeAdShow in the same way, with the handle read at run
         * time.
         */
        private class NativeShowTask implements UiThreadRunner.UiTask {
            private final HuaweiAsyncRequester.NativeAdListenerImpl listenerImpl;

            public NativeShowTask(final HuaweiAsyncRequester.NativeAdListenerImpl listener) {
                this.listenerImpl = listener;
            }

            @Override
            public void run() {
                listenerImpl.listener.onNativeAdShow(listenerImpl.requester.mNativeCallback);
                AdLog.debug(getLogTag(), "reaper_callback onAdShow. uuid: " + listenerImpl.adInfo.getUuid());
            }
        }
        /**
         * Receives the loaded NativeAd and parses it into the shared AdInfo. It then wraps the ad
         * in a NativeCallback stored on the requester and reports the result through the same
         * on-time or timeout branches as the other loaders.
         */
        class NativeLoadedListener implements NativeAd.NativeAdLoadedListener {
            private HuaweiAsyncRequester requester;
            private AdInfo adInfo;
            private NativePolicy rawPolicy;
            private AdRequestContext.AdRequestCallback callback;
            private Activity activity;
            public NativeLoadedListener(HuaweiAsyncRequester requester,
                                        final AdInfo adInfo, final NativePolicy rawPolicy,
                    final AdRequestContext.AdRequestCallback callback,
                    final Activity activity) {
                this.requester = requester;
                this.adInfo = adInfo;
                this.rawPolicy = rawPolicy;
                this.callback = callback;
                this.activity = activity;
            }

            @Override
            public void onNativeAdLoaded(NativeAd nativeAd) {
                requester.hasResponse = true;
                boolean isTimeOut = requester.isTimeout();
                if (isTimeOut){
                    requester.onTimeoutLoaded();
                }
                AdLog.debug(getLogTag(), "requestNativeAd onNativeAdLoaded");

                int creativeType = nativeAd.getCreativeType();
                // 应用类广告的创意类型
                boolean isApp;
                switch (creativeType) {
                    case 101:
                    case 102:
                    case 103:
                    case 106:
                    case 107:
                    case 108:
                        isApp = true;
                        break;
                    default:
                        isApp = false;
                        break;
                }
                AppDetailInfo appDetailInfo = null;
                // App details are only collected when the ad carries app info and its creative
                // type is in the app set. Otherwise null is passed, and parseNativeAd skips the
                // app-details block.
                if (null != nativeAd.getAppInfo() && isApp) {
                    appDetailInfo = new AppDetailInfo();
                }
                parseNativeAd(nativeAd, adInfo, appDetailInfo);

                int ecpm = AdLog.debugMode ? Device.getIntProperty("debug.reaper.gdt.price", 0) : 0;
                AdLog.debug(getLogTag(), "requestNativeAd onNativeAdLoad. ECPM: " + ecpm);
                // Stored on the enclosing requester, which is the same object as requester here,
                // so the impression and click tasks pass this handle.
                mNativeCallback = new NativeCallback(this, nativeAd, appDetailInfo);
                mNativeCallback.registerAdInfo(adInfo);
                callback.addAdInfo(adInfo);
                if (isTimeOut){
                    //加载超时处理
                    requester.onTimeoutResult(callback);
                    return;
                }
                callback.setSucceed(true);
                requester.loadCallback.onRequestResult(activity, callback.getResult());
            }
        }
        /**
         * Handle the framework uses to render and release a loaded native ad. gdtParent is the
         * container returned by renderAdView and is replaced on each render. mediaView is set only
         * in video display mode and is wrapped into the NativeView when the container is attached.
         */
        class NativeCallback extends SimpleNativeAdCallBack {
            private final NativeAd nativeAd;
            private final AppDetailInfo appDetailInfo;
            private GdtFrameLayout gdtParent;
            private MediaView mediaView = null;
            private final NativeLoadedListener loadedListener;

            public NativeCallback(NativeLoadedListener loadedListener, final NativeAd nativeAd,
                                  final AppDetailInfo appDetailInfo) {
                this.loadedListener = loadedListener;
                this.nativeAd = nativeAd;
                this.appDetailInfo = appDetailInfo;
            }

            @Override
            public boolean isAdValidity() {
                // Native handles report valid and loaded unconditionally once they exist.
                return true;
            }

            @Override
            public boolean isNativeAdLoaded() {
                return true;
            }

            @Override
            public View getAdView() {
                AdLog.debug(getLogTag(),
                        "requestNativeAd#onADLoaded#getAdView "
                                + "gdtParent is null? " + (gdtParent == null));
                return gdtParent;
            }

            @Override
            public ReaperAppMiitInfo getAppMiitInfo() {
                return appDetailInfo;
            }

            @Override
            public synchronized void releaseAd() {
                AdLog.debug(getLogTag(), "releaseAd");
                if (!isDestroyed()) {
                    nativeAd.destroy();
                } else {
                    AdLog.debug(getLogTag(), "releaseAd isDestroyed ignore destroy");
                }
            }

            @Override
            public void resumeVideo() {
                AdLog.debug(getLogTag(), "resumeVideo");
            }

            @Override
            public void negativeFeedback() {
                Activity activity = ActivityUtils.getActivity(getAdView());
                if (activity != null) {
                    AdLog.debug(getLogTag(), "requestNativeAd#onNativeLoad#negativeFeedback " +
                            "showDislikeDialog");
                    new DislikeDialog(activity, DislikeDialog.getDefaultItems(),
                            new DislikeFeedbackListener(this)).show();
                } else {
                    AdLog.debug(getLogTag(), "requestNativeAd#onNativeLoad#negativeFeedback " +
                            "rootActivity is null, can not show dialog");
                }
            }

            /**
             * Inflates the publisher's layout into a view holder and arranges for it to be wrapped
             * in an SDK NativeView later. A null policy listener or a failed inflation returns
             * early, leaving gdtParent empty.
             */
            private void inflateNativeAdView(Context context, final NativePolicy rawPolicy,
                                             final AdInfo adInfo,
                                             final NativeViewBinder nativeViewBinder,
                                             final SimpleNativeAdCallBack nativeAdCallBack,
                                             final NativeAdRenderListener nativeAdRenderListener) {
                final NativeAdListener listener = rawPolicy.getListener();
                if (listener == null) {
                    AdLog.error(getLogTag(), "The NativeAdListener is null");
                    return;
                }

                NativeAdViewHolder adViewHolder = new NativeAdViewHolder(context, nativeViewBinder
                        , listener, nativeAdCallBack, nativeAdRenderListener,
                        isGoneReaperAdFlagWithGdtAd);
                if (!adViewHolder.isInflateLayout()) {
                    AdLog.error(getLogTag(), "inflateNativeAdView adView is null");
                    return;
                }

                // Video ads get their MediaView bound to the holder before inflate runs, so the
                // holder's layout can place it.
                if (adInfo.getDisplayMode() == 4) { //video类型广告
                    mediaView = bindMediaView(context, adViewHolder);
                }
                // The NativeView wrapper isn't built now. The attach listener builds it from this
                // adView and binder and adds it to gdtParent once the container reaches a window.
                View adView = adViewHolder.getAdView();
                ((GdtFrameLayout) gdtParent).setOnAttachedToWindowListener
                        (new AttachListener(this, adView, nativeViewBinder));
                adViewHolder.inflate();
                //设置dislike
                nativeAd.setAdFeedbackListener(new DislikeFeedbackListenerHolder(this));
            }

            /**
             * Builds and adds the NativeView the first time the container is attached. attached is
             * never reset, because onDetachedFromWindow is empty, so a container that is detached
             * and attached again keeps its first NativeView and gets no second one.
             */
            class AttachListener implements GdtFrameLayout.AttachedToWindowListener{
                private final NativeCallback nativeCallback;
                private final View view;
                private final NativeViewBinder binder;
                private boolean attached;

                public AttachListener(NativeCallback nativeCallback, View view, NativeViewBinder binder) {
                    this.nativeCallback = nativeCallback;
                    this.view = view;
                    this.binder = binder;
                    attached = false;
                }

                @Override
                public void onAttachedToWindow() {
                    if (attached) {
                        return;
                    }
                    attached = true;
                    AdLog.debug(getLogTag(),
                            "requestNativeAd#onADLoaded#getAdView#onAttachedToWindow_" + nativeAd.getTitle());
                    // The NativeView is built on the container's activity when one is found, and
                    // otherwise on the wrapper's context.
                    Context activity = ActivityUtils.getActivity(gdtParent);
                    if (activity == null) {
                        AdLog.debug(getLogTag(), "activity not found");
                        activity = HWSDKWrapper.this.mContext;
                    }
                    if (gdtParent != null) {
                        gdtParent.addView(nativeCallback.bindAdViewToContainer(activity,
                                mediaView, view, binder));
                    }
                }

                @Override
                public void onDetachedFromWindow() {
                }
            }

            /**
             * Creates a MediaView that fills the width with wrapped height. It gives the view the
             * ad's media content and registers it with the holder as the video view.
             */
            private MediaView bindMediaView(Context context, NativeAdViewHolder adViewHolder) {
                FrameLayout.LayoutParams videoLayoutParams = new FrameLayout.LayoutParams(
                        FrameLayout.LayoutParams.MATCH_PARENT,
                        FrameLayout.LayoutParams.WRAP_CONTENT);
                MediaView mediaView = new MediaView(context);
                mediaView.setLayoutParams(videoLayoutParams);
                mediaView.setMediaContent(nativeAd.getMediaContent());
                adViewHolder.setVideoView(mediaView);
                return mediaView;
            }

            /**
             * Wraps the inflated layout in an SDK NativeView. Each binder asset id above 0 is
             * looked up inside adView and registered with the NativeView so the SDK can match
             * views to assets; ids of 0 or less are skipped. The media view, if any, is registered
             * too. setNativeAd comes last, after every view is in place.
             */
            private NativeView bindAdViewToContainer(Context context, MediaView mediaView, View adView, NativeViewBinder nativeViewBinder) {
                List<View> clickViews = new ArrayList<>();
                clickViews.add(adView);

                FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(
                        FrameLayout.LayoutParams.MATCH_PARENT,
                        FrameLayout.LayoutParams.MATCH_PARENT);
                // The NativeView copies the layout's own size only when both dimensions are
                // positive. A 720 by 400 layout gives a 720 by 400 NativeView, while MATCH_PARENT
                // (-1) or WRAP_CONTENT (-2) in either dimension leaves the full-size default.
                ViewGroup.LayoutParams adParams = adView.getLayoutParams();
                //如果有原始布局数据，那么复用原始布局参数
                if (adParams != null) {
                    if (adParams.width > 0 && adParams.height > 0) {
                        layoutParams = new FrameLayout.LayoutParams(adParams.width, adParams.height);
                    }
                    AdLog.debug(getLogTag(), "bindAdViewToContainer. layoutParams.width: " + adParams.width + ", layoutParams.height: " + adParams.height);
                } else {
                    AdLog.debug(getLogTag(), "bindAdViewToContainer. layoutParams is null");
                }

                NativeView nativeView = new NativeView(context);
                if (nativeViewBinder.getTitleTextView() > 0) {
                    // Text ad.
                    nativeView.setTitleView(adView.findViewById(nativeViewBinder.getTitleTextView()));
                }

                if (nativeViewBinder.getDescTextView() > 0) {
                    nativeView.setDescriptionView(adView.findViewById(nativeViewBinder.getDescTextView()));
                }

                if (nativeViewBinder.getMainImageView() > 0) {
                    // Image ad.
                    nativeView.setImageView(adView.findViewById(nativeViewBinder.getMainImageView()));
                }

                if (nativeViewBinder.getIconImageView() > 0) {
                    nativeView.setIconView(adView.findViewById(nativeViewBinder.getIconImageView()));
                }

                if (nativeViewBinder.getAdSourceView() > 0) {
                    nativeView.setAdSourceView(adView.findViewById(nativeViewBinder.getAdSourceView()));
                }

                if (nativeViewBinder.getCreativeButton() > 0) {
                    // CTA ad.
                    nativeView.setCallToActionView(adView.findViewById(nativeViewBinder.getCreativeButton()));
                }

                if (mediaView != null) {
                    nativeView.setMediaView(mediaView);
                }

                nativeView.setLayoutParams(layoutParams);
                // adView becomes a child of the NativeView, which gdtParent then holds in turn.
                nativeView.addView(adView);
                nativeView.setNativeAd(nativeAd);
                return nativeView;
            }

            /**
             * Receives the item picked in the dislike dialog and posts it as a DislikeEvent
             * carrying the item text and the shared AdInfo.
             */
            private class DislikeFeedbackListener implements DislikeDialog.DislikeListener {

                final private NativeCallback nativeCallback;

                public DislikeFeedbackListener(final NativeCallback nativeCallback) {
                    this.nativeCallback = nativeCallback;
                }

                @Override
                public void click(DislikeDialog.DislikeItem dislikeItem) {
                    AdLog.debug(getLogTag(),
                            "requestNativeAd#onNativeLoad#negativeFeedback showDislikeDialog click: " +
                                    dislikeItem.getText());
                    AdEventBus adEventBus = AdEventBus.getInstance();
                    adEventBus.post(HWSDKWrapper.this.mContext, new DislikeEvent(nativeCallback.loadedListener.adInfo,
                            dislikeItem.getText()));

                }
            }

            /**
             * Listener the SDK calls for its own feedback control. A dislike opens the same
             * DislikeDialog that negativeFeedback shows, while a like is posted straight away as a
             * DislikeEvent with the text AdLiked.
             */
            private class DislikeFeedbackListenerHolder implements NativeAd.AdFeedbackListener {

                final private NativeCallback nativeCallback;

                public DislikeFeedbackListenerHolder(final NativeCallback nativeCallback) {
                    this.nativeCallback = nativeCallback;
                }

                @Override
                public void onAdDisliked() {
                    Activity activity =
                            ActivityUtils.getActivity(getAdView());

                    AdLog.debug(getLogTag(), "requestNativeAd#onNativeLoad#negativeFeedback" +
                            " DislikeFeedbackListenerHolder click: " +
                            "AdDisliked");

                    if (activity != null) {
                        new DislikeDialog(activity, DislikeDialog.getDefaultItems(),
                                new DislikeFeedbackListener(nativeCallback)).show();
                    } else {
                        AdLog.debug(getLogTag(), "requestNativeAd#onNativeLoad#negativeFeedback" +
                                " DislikeFeedbackListenerHolder" +
                                "cannot find Activity when show dislike dialog");
                    }

                }

                @Override
                public void onAdLiked() {
                    AdLog.debug(getLogTag(),
                            "requestNativeAd#onNativeLoad#negativeFeedback NativeAdFeedbackListenerHolder " +
                                    "click: AdLiked");
                    AdEventBus adEventBus = AdEventBus.getInstance();
                    adEventBus.post(HWSDKWrapper.this.mContext, new DislikeEvent(nativeCallback.loadedListener.adInfo,
                            "AdLiked"));
                }
            }



            /**
             * Checks its arguments and returns null when the handle is destroyed or already shown.
             * Otherwise it creates a fresh container, inflates into it and returns it. The
             * container is returned even when inflation stops early, in which case it stays empty;
             * the ad content itself is added only once the container is attached to a window.
             */
            @Override
            public View renderAdView(Context context, NativeViewBinder nativeViewBinder,
                                     NativeAdRenderListener renderListener) {
                AdLog.debug(getLogTag(),
                        "requestNativeAd#onADLoaded#renderAdView");
                Preconditions.checkNotNull(context, "context不能为null");
                Preconditions.checkNotNull(nativeViewBinder, "nativeViewBinder不能为null");

                if (isDestroyed()) {
                    AdLog.debug(getLogTag(),
                            "requestNativeAd#onADLoaded#renderAdView "
                                    + "isDestroyed return null");
                    return null;
                }


                if (isAdShown) {
                    AdLog.debug(getLogTag(),
                            "requestNativeAd#onADLoaded#renderAdView "
                                    + "isAdShown return null");
                    return null;
                }

                // A new container on every render replaces the one that getAdView,
                // negativeFeedback and the dislike holder look up.
                gdtParent = new GdtFrameLayout(context);
                // 渲染自定义布局
                inflateNativeAdView(context, loadedListener.rawPolicy,
                        loadedListener.adInfo, nativeViewBinder, this, renderListener);
                return gdtParent;
            }
        }

        /**
         * Receives the reward ad's load result. On success it creates the RewardCallback, sends
         * the cached notice and the LoadedEvent, and adds the AdInfo to the request callback. It
         * then reports on time or through the timeout handlers.
         */
        private class RewardLoadListener extends RewardAdLoadListener {
            private final Activity activity;
            private final AdInfo adInfo;
            private final RewardAd ad;
            private final RewardedVideoAdListener listener;
            private final AdRequestContext.AdRequestCallback callback;
            private HuaweiAsyncRequester requester;
            public RewardLoadListener(HuaweiAsyncRequester requester, final Activity activity,
                                      final AdInfo adInfo, final RewardAd ad,
                                      final RewardedVideoAdListener listener,
                                      final AdRequestContext.AdRequestCallback callback) {
                this.requester = requester;
                this.activity = activity;
                this.adInfo = adInfo;
                this.ad = ad;
                this.listener = listener;
                this.callback = callback;
            }

            @Override
            public void onRewardedLoaded() {
                requester.hasResponse = true;
                // The timestamp is taken before the timeout check and records the moment the load
                // finished.
                requester.mRequestTime = System.currentTimeMillis();
                boolean isTimeOut = requester.isTimeout();
                if (isTimeOut){
                    requester.onTimeoutLoaded();
                }
                AdLog.debug(getLogTag(), "requestRewardVideoAd onADLoad.");
                // 广告加载成功
                requester.mRewardVideoCallback = new RewardCallback(this);
                requester.mRewardVideoCallback.registerAdInfo(adInfo);

                notifyRewardVideoCached();
                callback.addAdInfo(adInfo);

                if (isTimeOut){
                    //加载超时处理
                    requester.onTimeoutResult(callback);
                    return;
                }

                callback.setSucceed(true);
                requester.loadCallback.onRequestResult(activity, callback.getResult());
            }

            /**
             * When a listener exists, tells it the video is cached through the handle's
             * setRewardVideoCached. The LoadedEvent carrying the load time is posted either way.
             */
            private void notifyRewardVideoCached() {
                if (null != listener) {
                    if (null != requester.mRewardVideoCallback) {
                        requester.mRewardVideoCallback.setRewardVideoCached(listener);
                    }
                } else {
                    AdLog.debug(getLogTag(), "listener is null, not reaper_callback " +
                            "onRewardVideoCached.");
                }

                LoadedEvent loadedEvent = new LoadedEvent(requester.mRequestTime, adInfo);
                AdEventBus.getInstance().post(HWSDKWrapper.this.mContext, loadedEvent);
            }

            @Override
            public void onRewardAdFailedToLoad(final int errorCode) {
                // A late failure goes only to onTimeoutFailed; an on-time failure reports the code
                // both as an int and as text.
                AdLog.error(getLogTag(), "requestRewardVideoAd onError, code : " + errorCode);
                requester.hasResponse = true;
                //超时处理
                if (requester.isTimeout()) {
                    //超时处理
                    requester.onTimeoutFailed();
                    return;
                }
                requester.onAdLoadFailedCallback(activity, errorCode, String.valueOf(errorCode));
            }


        }
        //激励视频
        private void requestRewardVideoAd(Activity activity, String spaceId,
                                          RewardeVideoPolicy rawPolicy,
                                          AdRequestContext.AdRequestCallback callback) {
            // In test mode the position id is replaced by a fixed test id.
            String codeId = spaceId;
            if (testMode) {
                codeId = "testx9dtjwj8hp";
            }
            AdLog.debug(getLogTag(), "requestRewardVideoAd codeId : " + codeId);
            final RewardedVideoAdListener listener = rawPolicy.getListener();

            final AdInfo adInfo = requestConfig.createAdInfo();
            // Display mode 4 is set before loading because every reward ad is treated as video
            // here, with no parsing of creative content.
            adInfo.setDisplayMode(4);
            // The RewardAd is bound to the wrapper's context; the activity is only supplied at
            // show time.
            RewardAd ad = new RewardAd(HWSDKWrapper.this.mContext, codeId);
            final RewardAdLoadListener loadListener = new RewardLoadListener(this, activity, adInfo, ad, listener, callback);
            ad.loadAd(new AdParam.Builder().build(), loadListener);
        }

        /**
         * Handle returned for a loaded reward ad. It shows through the listener's RewardAd, passes
         * 60 to the inherited validity check, and reports server-side verification support.
         */
        class RewardCallback extends SimpleRewardVideoCallBack {
            private final RewardLoadListener loadListener;
            public RewardCallback(final RewardLoadListener loadListener) {
                this.loadListener = loadListener;
            }

            @Override
            public boolean isRewardedVideoAdLoaded() {
                // ad is a final field set at construction, so this only checks that a RewardAd
                // object exists, not whether the SDK still holds a playable ad.
                return null != loadListener.ad;
            }

            @Override
            public void showRewardedVideoAd(Activity activity) {
                AdLog.debug(getLogTag(), "requestRewardVideoAd showRewardedVideoAd. uuid: " + loadListener.adInfo.getUuid());
                // Each show creates a new status listener for this handle. The ImpressionEvent is
                // posted right after show is called, before the SDK reports the ad opened.
                loadListener.ad.show(activity, new RewardStatusListener(this));
                AdEventBus adEventBus = AdEventBus.getInstance();
                adEventBus.post(HWSDKWrapper.this.mContext, new ImpressionEvent(loadListener.adInfo));
            }

            @Override
            public boolean isAdValidity() {
                return isAdValidity(60);
            }

            @Override
            public boolean isSupportServerSideVerification() {
                return true;
            }
        }
        /**
         * Maps the playing ad's SDK events to the policy listener as UI-thread tasks. Opened
         * becomes onAdShow plus a ShowEvent, failed-to-show becomes onAdShowError, closed becomes
         * onAdClose, and rewarded becomes onRewardVerify. Without a listener, only the ShowEvent
         * is posted.
         */
        private class RewardStatusListener extends RewardAdStatusListener {
            private final RewardCallback rewardCallback;

            public RewardStatusListener(final RewardCallback rewardCallback) {
                this.rewardCallback = rewardCallback;
            }

            @Override
            public void onRewardAdOpened() {
                AdLog.debug(getLogTag(), "requestRewardVideoAd onRewardAdOpened");
                if (null != rewardCallback.loadListener.listener) {
                    UiThreadRunner.post(new RewardShowTask(this));
                } else {
                    AdLog.debug(getLogTag(), "listener is null, not reaper_callback onAdShow. uuid: " + rewardCallback.loadListener.adInfo.getUuid());
                }

                // 事件埋点
                ShowEvent evt = new ShowEvent();
                evt.adInfo = rewardCallback.loadListener.adInfo;
                evt.resultCode = 1;
                evt.prepare();
                AdEventBus.getInstance().post(HWSDKWrapper.this.mContext, evt);
            }

            @Override
            public void onRewardAdFailedToShow(int errcode) {
                AdLog.debug(getLogTag(), "requestRewardVideoAd onRewardAdFailedToShow. errCode: " + errcode);
                if (null != rewardCallback.loadListener.listener) {
                    UiThreadRunner.post(new RewardErrorTask(this, errcode));
                } else {
                    AdLog.debug(getLogTag(), "listener is null, not reaper_callback onAdShowError. uuid: " + rewardCallback.loadListener.adInfo.getUuid());
                }
            }

            @Override
            public void onRewardAdClosed() {
                AdLog.debug(getLogTag(), "requestRewardVideoAd onAdClose");
                if (null != rewardCallback.loadListener.listener) {
                    UiThreadRunner.post(new RewardClosedTask(this));
                } else {
                    AdLog.debug(getLogTag(), "listener is null, not reaper_callback onAdClose. uuid: " + rewardCallback.loadListener.adInfo.getUuid());
                }
            }

            @Override
            public void onRewarded(Reward reward) {
                AdLog.debug(getLogTag(), "requestRewardVideoAd onReward");
                if (null != rewardCallback.loadListener.listener) {
                    UiThreadRunner.post(new RewardVerifyTask(this));
                } else {
                    AdLog.debug(getLogTag(), "listener is null, not reaper_callback onRewardVerify. uuid: " + rewardCallback.loadListener.adInfo.getUuid());
                }
            }

        }

        /**
         * Each reward task reads the policy listener through the status listener and its
         * RewardCallback when it runs on the UI thread.
         */
        private class RewardShowTask implements UiThreadRunner.UiTask {
            private final HuaweiAsyncRequester.RewardStatusListener statusListener;

            public RewardShowTask(final HuaweiAsyncRequester.RewardStatusListener statusListener) {
                this.statusListener = statusListener;
            }

            @Override
            public void run() {
                statusListener.rewardCallback.loadListener.listener.onAdShow();
                AdLog.debug(getLogTag(), "reaper_callback onAdShow. uuid: " + statusListener.rewardCallback.loadListener.adInfo.getUuid());
            }
        }

        private class RewardVerifyTask implements UiThreadRunner.UiTask {
            private final HuaweiAsyncRequester.RewardStatusListener statusListener;

            public RewardVerifyTask(final HuaweiAsyncRequester.RewardStatusListener statusListener) {
                this.statusListener = statusListener;
            }

            @Override
            public void run() {
                statusListener.rewardCallback.loadListener.listener.onRewardVerify(true, 0, "");
                AdLog.debug(getLogTag(), "reaper_callback onRewardVerify. uuid: " + statusListener.rewardCallback.loadListener.adInfo.getUuid());
            }
        }

        private class RewardErrorTask implements UiThreadRunner.UiTask {
            private final HuaweiAsyncRequester.RewardStatusListener statusListener;
            private final int errCode;
            public RewardErrorTask(final HuaweiAsyncRequester.RewardStatusListener statusListener, int errCode) {
                this.statusListener = statusListener;
                this.errCode = errCode;
            }

            @Override
            public void run() {
                // The SDK's error code is appended to a fixed text; code 4 gives "reward video ad
                // show error. errcode: 4".
                String message = "reward video ad show error. errcode: " + errCode;
                statusListener.rewardCallback.loadListener.listener.onAdShowError(message);
                AdLog.debug(getLogTag(), "reaper_callback onAdShowError. uuid: " + statusListener.rewardCallback.loadListener.adInfo.getUuid());
            }
        }

        private class RewardClosedTask implements UiThreadRunner.UiTask {
            private final HuaweiAsyncRequester.RewardStatusListener statusListener;

            public RewardClosedTask(final HuaweiAsyncRequester.RewardStatusListener statusListener) {
                this.statusListener = statusListener;
            }

            @Override
            public void run() {
                statusListener.rewardCallback.loadListener.listener.onAdClose();
                AdLog.debug(getLogTag(), "reaper_callback onAdClose. uuid: " + statusListener.rewardCallback.loadListener.adInfo.getUuid());
            }
        }

        /**
         * Holds everything the splash needs from load to show: the SplashView, the container it
         * will go into, the policy, the policy's listener and the splash config. Load results use
         * the same on-time or timeout branches as the other loaders, and dismissal is forwarded to
         * the listener.
         */
        class SplashLoadListener extends SplashView.SplashAdLoadListener {
            private final AdInfo adInfo;
            private final Activity activity;
            private final SplashAdListener listener;
            private final SplashConfig splashConfig;
            private final SplashPolicy policy;
            private final ViewGroup container;
            private final SplashView splashView;
            private final AdRequestContext.AdRequestCallback callback;
            private HuaweiAsyncRequester requester;

            public SplashLoadListener(HuaweiAsyncRequester requester,
                                      final AdInfo adInfo,
                                      final Activity activity,
                                      final SplashAdListener listener,
                                      final SplashConfig splashConfig,
                                      final SplashPolicy policy,
                                      final ViewGroup container,
                                      final SplashView splashView,
                                      final AdRequestContext.AdRequestCallback callback) {
                this.requester = requester;
                this.adInfo = adInfo;
                this.activity = activity;
                this.listener = listener;
                this.splashConfig = splashConfig;
                this.policy = policy;
                this.container = container;
                this.splashView = splashView;
                this.callback = callback;
            }

            @Override
            public void onAdDismissed() {
                AdLog.debug(getLogTag(), "onAdDismissed. uuid: " + adInfo.getUuid());

                if (null != listener) {
                    UiThreadRunner.post(new SplashDismissTask(this));
                } else if (adInfo != null) {
                    AdLog.debug(getLogTag(), "listener is null, not reaper_callback onSplashAdDismiss. uuid: " + adInfo.getUuid());
                }
            }

            @Override
            public void onAdFailedToLoad(int errorCode) {
                requester.hasResponse = true;
                AdLog.debug(getLogTag(), "onAdFailedToLoad has response " + requester.hasResponse);
                //超时处理
                if (requester.isTimeout()) {
                    //超时处理
                    requester.onTimeoutFailed();
                    return;
                }

                // 广告加载失败
                AdLog.debug(getLogTag(), "onNoAD. uuid: " + adInfo.getUuid() + ", errorCode:" + errorCode);
                requester.onAdLoadFailedCallback(activity, errorCode, String.valueOf(errorCode));
            }

            @Override
            public void onAdLoaded() {
                requester.hasResponse = true;
                boolean isTimeOut = requester.isTimeout();
                if (isTimeOut){
                    requester.onTimeoutLoaded();
                }
                AdLog.debug(getLogTag(), "requestSplashAd onADLoad. ");

                // 广告加载成功
                SplashAdCallBack callback = new SplashCallback(this);
                callback.registerAdInfo(adInfo);
                this.callback.addAdInfo(adInfo);
                if (isTimeOut){
                    //加载超时处理
                    requester.onTimeoutResult(this.callback);
                    return;
                }
                this.callback.setSucceed(true);
                requester.loadCallback.onRequestResult(activity, this.callback.getResult());
            }
        }
        /**
         * Shows a loaded splash. The SplashView is loaded while unattached and is put into the
         * policy's container only here.
         */
        private class SplashCallback extends SplashAdCallBack {
            private final SplashLoadListener loadListener;

            public SplashCallback(SplashLoadListener loadListener) {
                this.loadListener = loadListener;
            }

            @Override
            public boolean isAdValidity() {
                return isAdValidity(60);
            }

            @Override
            public void showSplashAd() {
                String zoomOutspaceCode = "";
                if (loadListener.splashConfig != null) {
                    zoomOutspaceCode = loadListener.splashConfig.getZoomOutSpaceCode();
                }

                // The splash manager check runs before the container is touched. It receives this
                // load's activity, policy, zoom-out code and AdInfo; the zoom-out code keeps its
                // initial value when there is no splash config.
                ReaperSplashManager.getInstance().checkSplashViewValid(loadListener.activity, loadListener.policy, zoomOutspaceCode, loadListener.adInfo);

                // Whatever the container held is removed, so the splash view becomes its only
                // child.
                loadListener.container.removeAllViews();
                loadListener.container.addView(loadListener.splashView);

                if (loadListener.listener != null) {
                    UiThreadRunner.post(new SplashPresentTask(this));
                } else {
                    AdLog.debug(getLogTag(), "listener is null, not reaper_callback onSplashAdPresent. uuid: " + loadListener.adInfo.getUuid());
                }

                // The ImpressionEvent is posted when the view is added, separately from the
                // ShowEvent sent when the SDK reports onAdShowed.
                AdEventBus adEventBus = AdEventBus.getInstance();
                adEventBus.post(HWSDKWrapper.this.mContext, new ImpressionEvent(loadListener.adInfo));
            }
        }

        /**
         * Tells the listener the splash was presented, reading the listener through the handle
         * when the task runs.
         */
        private class SplashPresentTask implements UiThreadRunner.UiTask {
            private final HuaweiAsyncRequester.SplashCallback splashCallback;

            public SplashPresentTask(final HuaweiAsyncRequester.SplashCallback splashCallback) {
                this.splashCallback = splashCallback;
            }

            @Override
            public void run() {
                splashCallback.loadListener.listener.onSplashAdPresent();
                AdLog.debug(getLogTag(), "reaper_callback onSplashAdPresent. uuid: " + splashCallback.loadListener.adInfo.getUuid());
            }
        }
        /**
         * Forwards dismissal to the listener; the uuid is only logged when adInfo is present.
         */
        private class SplashDismissTask implements UiThreadRunner.UiTask {
            private final HuaweiAsyncRequester.SplashLoadListener loadListener;

            public SplashDismissTask(final HuaweiAsyncRequester.SplashLoadListener loadListener) {
                this.loadListener = loadListener;
            }

            @Override
            public void run() {
                loadListener.listener.onSplashAdDismiss();
                if (loadListener.adInfo != null) {
                    AdLog.debug(getLogTag(), "reaper_callback onSplashAdDismiss. uuid: " + loadListener.adInfo.getUuid());
                }
            }
        }

        //开屏
        private void requestSplashAd(
                final Activity activity,
                final String spaceId,
                final SplashPolicy rawPolicy,
                final AdRequestContext.AdRequestCallback
                        callback) {
            // Test mode replaces the position id with a fixed test id.
            String codeId = spaceId;
            if (testMode) {
                codeId = "testd7c5cewoj6";
            }
            AdLog.debug(getLogTag(), "requestSplashAd codeId : " + codeId);

            final SplashAdListener listener = rawPolicy.getListener();


            final AdInfo adInfo = this.requestConfig.createAdInfo();

            // The container is taken from the policy now but is filled only in showSplashAd.
            final ViewGroup container = rawPolicy.getAdContainer();

            // The splash config comes from the AdInfo's splash settings. It travels in
            // SplashLoadListener so showSplashAd can read the zoom-out code from it.
            SplashConfig splashConfig = adInfo.getSplashSettings().getSplashConfig(true);
            // The SplashView is built on the activity, unlike the other ad objects in this file,
            // which use the wrapper's context.
            SplashView splashView = new SplashView(activity);
            splashView.setAudioFocusType(1);
            // This display listener handles the shown and clicked events, while the load listener
            // passed to load handles the load result and dismissal. Both display callbacks post
            // the listener call on the UI thread and a tracking event whether or not a listener
            // exists.
            splashView.setAdDisplayListener(new SplashAdDisplayListener() {
                @Override
                public void onAdShowed() {
                    AdLog.debug(getLogTag(), "onAdShowed. uuid: " + adInfo.getUuid());
                    if (null != listener) {
                        UiThreadRunner.post(new UiThreadRunner.UiTask() {
                            @Override
                            public void run() {
                                listener.onSplashAdShow();
                                AdLog.debug(getLogTag(), "reaper_callback onSplashAdShow. uuid: " + adInfo.getUuid());
                            }
                        });
                    } else {
                        AdLog.debug(getLogTag(), "listener is null, not reaper_callback onSplashAdShow. uuid: " + adInfo.getUuid());
                    }

                    // 事件埋点
                    ShowEvent evt = new ShowEvent();
                    evt.adInfo = adInfo;
                    evt.resultCode = 1;
                    evt.prepare();
                    AdEventBus.getInstance().post(HWSDKWrapper.this.mContext, evt);
                }

                @Override
                public void onAdClick() { // 广告被点击时触发
                    AdLog.debug(getLogTag(), "onAdClick. uuid: " + adInfo.getUuid());
                    if (null != listener) {
                        UiThreadRunner.post(new UiThreadRunner.UiTask() {
                            @Override
                            public void run() {
                                listener.onSplashAdClick();
                                AdLog.debug(getLogTag(), "reaper_callback onSplashAdClick. uuid: " + adInfo.getUuid());
                            }
                        });
                    } else {
                        AdLog.debug(getLogTag(), "listener is null, not reaper_callback onSplashAdClick. uuid: " + adInfo.getUuid());

                    }

                    // 事件埋点
                    ClickEvent evt = new ClickEvent();
                    evt.adInfo = adInfo;
                    evt.resultCode = 1;
                    AdEventBus.getInstance().post(HWSDKWrapper.this.mContext, evt);
                }
            });
            // Starts the load with the test-adjusted id. The SplashLoadListener receives the view
            // and the container so that showSplashAd can attach the view later.
            splashView.load(codeId, 1,
                    new AdParam.Builder().build(),
                    new SplashLoadListener(this, adInfo, activity, listener, splashConfig, rawPolicy
                            , container, splashView, callback));
        }
    }
}
