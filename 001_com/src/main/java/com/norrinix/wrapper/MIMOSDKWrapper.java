/*
 * Adapts the Mimo ad SDK to the wrapper framework. MIMOSDKWrapper starts the SDK and creates one
 * MimoAdRequester per load. Each requester turns an AdRequestConfig into a native, template,
 * interstitial or rewarded-video load, choosing by the adsAdvType string and the policy type and
 * unwrapping a SupperPolicy when needed. Before dispatching, loadAd2 blocks until the SDK reports
 * init success or about 3 seconds pass; the volatile initialized flag is the state shared between
 * the init callback and every requester. On success each load listener builds an AdInfo and a
 * callback object, adds the AdInfo to the AdRequestCallback, and either reports a serial-request
 * success or finishes the request through adLoadCallback. Later SDK interaction events are
 * forwarded to the policy listener through UiThreadRunner tasks and mirrored as AdEventBus events.
 */
package com.norrinix.wrapper;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import com.norrinix.ActivityUtils;
import com.norrinix.AdClickHelper;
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
import com.norrinix.UiThreadRunner;
import com.norrinix.common.Device;
import com.norrinix.loader.AdInfoBase;
import com.norrinix.loader.NativeViewBinder;
import com.norrinix.loader.ReaperAppMiitInfo;
import com.norrinix.loader.listener.GDTInteractionExpressAdCallBack;
import com.norrinix.loader.listener.InteractionExpressAdCallBack;
import com.norrinix.loader.listener.InteractionExpressAdListener;
import com.norrinix.loader.listener.NativeAdListener;
import com.norrinix.loader.listener.NativeAdRenderListener;
import com.norrinix.loader.listener.NativeExpressAdCallBack;
import com.norrinix.loader.listener.NativeExpressAdListener;
import com.norrinix.loader.listener.OnDislikeListener;
import com.norrinix.loader.listener.RewardedVideoAdListener;
import com.norrinix.loader.listener.SimpleNativeAdCallBack;
import com.norrinix.loader.listener.SimpleRewardVideoCallBack;
import com.norrinix.loader.policy.AdRequestPolicy;
import com.norrinix.loader.policy.InteractionExpressPolicy;
import com.norrinix.loader.policy.NativeExpressPolicy;
import com.norrinix.loader.policy.NativePolicy;
import com.norrinix.loader.policy.RewardeVideoPolicy;
import com.norrinix.loader.policy.SupperPolicy;
import com.norrinix.loader.view.GdtFrameLayout;
import com.norrinix.loader.view.NativeAdViewHolder;
import com.miui.zeus.mimo.sdk.InterstitialAd;
import com.miui.zeus.mimo.sdk.MimoSdk;
import com.miui.zeus.mimo.sdk.NativeAd;
import com.miui.zeus.mimo.sdk.NativeAdData;
import com.miui.zeus.mimo.sdk.RewardVideoAd;
import com.miui.zeus.mimo.sdk.TemplateAd;

import java.util.List;
import java.util.Map;

/**
 * 小米联盟sdk wrapper
 */
public class MIMOSDKWrapper extends RequestSDKWrapper {
    /**
     * Log tag shared by every class in this file. init replaces it with a tag that carries the SDK
     * version, so anything logged before init uses this shorter value.
     */
    public static String TAG = "MIMOSDKWrapper_";
    /**
     * Major version of the SDK this wrapper is written against, matching the 5.2.7 string returned
     * by getSdkVersion.
     */
    public static final int SDK_MAJOR_VERSION = 5;
    /**
     * Written only by the init success callback and read by waitForInit on request threads. It is
     * volatile so the polling loop sees the write without extra locking. It stays false if init
     * fails.
     */
    public volatile boolean initialized = false;

    /**
     * Static, so it is shared by every wrapper instance. init only ORs into it, so once any init
     * call turns it on it stays on. While it is true, each request method swaps its ad code id for
     * one read from a system property.
     */
    public static boolean TEST_MODE = false;

    /**
     * Number of 50 ms polls waitForInit makes before giving up: 60 × 50 ms = 3000 ms, the 3 s
     * limit its error message reports.
     */
    public static final int MAX_WAIT_COUNT = 60;

    public DownloadCallback downloadCallback;

    public MIMOSDKWrapper(Context context) {
        super(context);
    }

    /**
     * Pushes the inherited personalizedAdEnabled flag to the SDK. The init success callback also
     * reads the field when it runs, so a value changed before init completes still reaches the
     * SDK.
     */
    @Override
    public void updatePersonalizedAdSetting() {
        MimoSdk.setPersonalizedAdEnabled(personalizedAdEnabled);
    }

    @Override
    public void setDownloadCallback(DownloadCallback callback) {
        downloadCallback = callback;
    }


    /**
     * Each call creates a new requester bound to one config and one load callback. Requesters are
     * inner classes, so they read this wrapper's initialized flag, mContext and TEST_MODE
     * directly.
     */
    @Override
    public AsyncAdRequester createRequester(AdRequestConfig adRequestConfig, AdLoadCallback adLoadCallback) {
        return new MimoAdRequester(adRequestConfig, adLoadCallback);
    }

    /**
     * Starts SDK initialisation and returns without waiting for it: "init end." is logged before
     * the InitCallback runs, which is why loadAd2 calls waitForInit first. The |= keeps TEST_MODE
     * true once any call has set it.
     */
    @Override
    public void init(Map<String, Object> params) {
        TAG = "MIMOSDKWrapper_5.2.7";
        TEST_MODE |= Device.isTestMode(getPlatformName());
        AdLog.debug(TAG, "init. TEST_MODE: " + TEST_MODE + " ," + mContext.getClass());
        // The anonymous callback captures this wrapper. Its success method is the only place where
        // initialized becomes true.
        MimoSdk.init(mContext, new MimoSdk.InitCallback() {
            @Override
            public void success() {
                // Set before the debug and personalised settings are applied, so a waiting
                // requester may start its load just before those two SDK calls run.
                initialized = true;
                AdLog.debug(TAG, "init success.");
                AdLog.debug(TAG, "init setDebugOn(" + AdLog.debugLog + ")");
                MimoSdk.setDebugOn(AdLog.debugLog);
                AdLog.debug(TAG, "init setPersonalizedAdEnabled(" + personalizedAdEnabled + ")");
                MimoSdk.setPersonalizedAdEnabled(personalizedAdEnabled);
            }

            // Failure only logs. Because initialized stays false, every later loadAd2 polls for
            // the full 3 s and then goes on to request anyway.
            @Override
            public void fail(int code, String message) {
                AdLog.debug(TAG, "init fail. code: " + code + ", msg: " + message);
            }
        });
        AdLog.debug(TAG, "init end.");
    }

    @Override
    public void reportAd(AdInfo adInfo, AdResultCallback adResultCallback) throws Exception {

    }

    @Override
    public void prepareAd(AdInfo adInfo, AdResultCallback adResultCallback) throws Exception {

    }

    @Override
    public AdResult buildAdInfo(int winPrice, AdInfo adInfo) throws Exception {
        return null;
    }

    /**
     * Besides naming the platform, this value is passed to Device.isTestMode in init to decide
     * whether test mode is on.
     */
    @Override
    public String getPlatformName() {
        return "mimo_sdk";
    }

    /**
     * 小米sdk 5.2.7
     */
    @Override
    public String getSdkVersion() {
        return "5.2.7";
    }

    @Override
    public boolean isSplashSupported() {
        return false;
    }

    /**
     * Bidding is reported as unsupported. The win and loss notification overrides in the callback
     * classes below only log their arguments.
     */
    @Override
    public boolean isBiddingSupported() {
        return false;
    }

    /**
     * Handles one load. loadAd2 dispatches to a request method, which starts the SDK load. The
     * matching load listener then reports the result through fields and helpers inherited from
     * AsyncAdRequester: requestResponded, adLoadCallback and the serial-request hooks.
     */
    public class MimoAdRequester extends AsyncAdRequester {

        public MimoAdRequester(AdRequestConfig adRequestConfig, AdLoadCallback adLoadCallback) {
            super(adRequestConfig, adLoadCallback);
        }

        /**
         * Busy-waits on the calling thread, sleeping 50 ms per round, until initialized is true or
         * MAX_WAIT_COUNT rounds have passed. Example: if init succeeds 420 ms after the call, the
         * loop sleeps 9 times (450 ms) and exits on the next check. If init never succeeds, it
         * logs an error after 60 rounds and returns anyway, so the caller cannot tell the two
         * outcomes apart.
         */
        private void waitForInit() {
            /* 如果小米sdk未初始化，则等待初始化完成 */
            if (!initialized) {
                AdLog.debug(TAG, "WAIT mimo sdk init...");
                /* 最多等待3s, 防止出现异常导致死循环 */
                int count = 0;
                while (true) {
                    if (!initialized) {
                        try {
                            // An interrupt is caught, which clears the thread's interrupt status,
                            // and the round still counts. A repeatedly interrupted thread can
                            // therefore reach the limit in less than 3 s of wall time.
                            Thread.sleep(50);
                        } catch (InterruptedException e) {
                            e.printStackTrace();
                        }
                        count++;
                        // An equality test is enough because count starts at zero and rises by
                        // exactly one per round.
                        if (count == MAX_WAIT_COUNT) {
                            AdLog.error(TAG, "has wait 3s, error maybe happen when init");
                            break;
                        }
                        continue;
                    }

                    break;
                }
            }
        }

        private boolean hasCachedAd() {
            return adRequestConfig.isCacheAd();
        }

        /**
         * Runs synchronously up to the SDK load call, including the init wait of up to 3 s. Policy
         * types are compared as plain ints, and each is cast to the class its branch expects: 3 to
         * NativePolicy, 5 to RewardeVideoPolicy, 7 to NativeExpressPolicy, 8 to
         * InteractionExpressPolicy, and 6 to SupperPolicy, which holds sub-policies looked up by
         * those same numbers.
         */
        @Override
        public void loadAd2(Activity activity) {
            waitForInit();
            //  获取配置的策略
            AdRequestPolicy adRequestPolicy = adRequestConfig.getAdRequestPolicy();
            // 广告请求callback
            AdRequestContext.AdRequestCallback adRequestCallback = adRequestConfig.getAdRequestCallback();
            // A null advType would throw NullPointerException at the string switch below, before
            // any failure callback is reached.
            String advType = adRequestConfig.getAdsAdvType();

            AdLog.debug(TAG, "The AdRequestPolicy type is "
                    + adRequestPolicy.getTypeName()
                    + ", adsAdvType = " + advType);

            // 打印保护策略，调试用
            if (adRequestPolicy.getType() == 6) {
                AdLog.debug(TAG, "SupperPolicy: " + adRequestPolicy.toString());
            }

            // Each case follows the same pattern. A matching concrete policy is used directly; a
            // SupperPolicy is asked for the sub-policy of that type; any other policy type ends in
            // onPolicyTypeError.
            switch (advType) {
                case "original_adv":
                    if (adRequestPolicy.getType() == 3) {

                        requestNativeAd(activity, adRequestConfig.getAdCodeId(), (NativePolicy) adRequestPolicy, adRequestCallback);

                    } else if (adRequestPolicy.getType() == 6) {

                        // getRequestPolicy may return null or a policy of another class.
                        // instanceof is false for null, so both outcomes end in onPolicyNotFound.
                        AdRequestPolicy requestPolicy = ((SupperPolicy) adRequestPolicy).getRequestPolicy(3);
                        if (requestPolicy instanceof NativePolicy) {

                            // The unwrapped policy replaces the wrapper in the config, so later
                            // code that reads adRequestConfig sees the concrete native policy
                            // rather than the SupperPolicy.
                            adRequestConfig.setAdRequestPolicy(requestPolicy);
                            requestNativeAd(activity, adRequestConfig.getAdCodeId(), (NativePolicy) requestPolicy, adRequestCallback);

                        } else {

                            onPolicyNotFound(activity, "POLICY_NATIVE");
                        }
                    } else {

                        onPolicyTypeError(activity, adRequestPolicy);
                    }

                    break;
                // The native_express and new_inter_express cases dispatch through helper methods
                // that have the same three-way shape as the inline cases here.
                case "native_express":

                    dispatchExpressPolicy(activity, adRequestPolicy, adRequestCallback);
                    break;

                case "new_inter_express":

                    dispatchInteractionPolicy(activity, adRequestPolicy, adRequestCallback);
                    break;

                case "video_adv":

                    if (adRequestPolicy.getType() == 5) {

                        requestRewardVideoAd(activity, adRequestConfig.getAdCodeId(), (RewardeVideoPolicy) adRequestPolicy, adRequestCallback);

                    } else if (adRequestPolicy.getType() == 6) {

                        AdRequestPolicy requestPolicy = ((SupperPolicy) adRequestPolicy).getRequestPolicy(5);
                        if (requestPolicy instanceof RewardeVideoPolicy) {

                            adRequestConfig.setAdRequestPolicy(requestPolicy);
                            requestRewardVideoAd(activity, adRequestConfig.getAdCodeId(), (RewardeVideoPolicy) requestPolicy, adRequestCallback);

                        } else {

                            onPolicyNotFound(activity, "POLICY_REWARD_VIDEO");
                        }
                    } else {

                        onPolicyTypeError(activity, adRequestPolicy);
                    }
                    break;
                // Any other advType string ends the request through onAdvTypeNotSupported without
                // touching the SDK.
                default:

                    onAdvTypeNotSupported(activity);
                    break;
            }
        }

        /**
         * Same three-way choice as the original_adv case, with 7 as the type. A missing sub-policy
         * is reported under the name POLICY_NATIVE, the same name the native case uses.
         */
        private void dispatchExpressPolicy(Activity activity, AdRequestPolicy adRequestPolicy, AdRequestContext.AdRequestCallback adRequestCallback) {
            if (adRequestPolicy.getType() == 7) {
                requestNativeExpressAd(activity, adRequestConfig.getAdCodeId(), (NativeExpressPolicy) adRequestPolicy, adRequestCallback);
            } else if (adRequestPolicy.getType() == 6) {
                AdRequestPolicy requestPolicy = ((SupperPolicy) adRequestPolicy).getRequestPolicy(7);
                if (requestPolicy instanceof NativeExpressPolicy) {
                    adRequestConfig.setAdRequestPolicy(requestPolicy);
                    requestNativeExpressAd(activity, adRequestConfig.getAdCodeId(), (NativeExpressPolicy) requestPolicy, adRequestCallback);
                } else {
                    onPolicyNotFound(activity, "POLICY_NATIVE");
                }
            } else {
                onPolicyTypeError(activity, adRequestPolicy);
            }
        }

        /**
         * Interaction variant with 8 as the type. A SupperPolicy without an
         * InteractionExpressPolicy for that type ends in onPolicyNotFound with
         * POLICY_NAME_INTERACTION_EXPRESS.
         */
        private void dispatchInteractionPolicy(Activity activity, AdRequestPolicy adRequestPolicy, AdRequestContext.AdRequestCallback adRequestCallback) {
            if (adRequestPolicy.getType() == 8) {
                requestInteractionExpressAd(activity, adRequestConfig.getAdCodeId(), (InteractionExpressPolicy) adRequestPolicy, adRequestCallback);
            } else if (adRequestPolicy.getType() == 6) {
                AdRequestPolicy requestPolicy = ((SupperPolicy) adRequestPolicy).getRequestPolicy(8);
                if (requestPolicy instanceof InteractionExpressPolicy) {
                    adRequestConfig.setAdRequestPolicy(requestPolicy);
                    requestInteractionExpressAd(activity, adRequestConfig.getAdCodeId(), (InteractionExpressPolicy) requestPolicy, adRequestCallback);
                } else {
                    onPolicyNotFound(activity, "POLICY_NAME_INTERACTION_EXPRESS");
                }
            } else {
                onPolicyTypeError(activity, adRequestPolicy);
            }
        }

        /**
         * Unlike the template path, the AdInfo is created here before the load starts and is kept
         * by the listener for every later event. Its content type is set to 4 before loading.
         */
        private void requestRewardVideoAd(Activity activity, String adCodeId, RewardeVideoPolicy adRequestPolicy, AdRequestContext.AdRequestCallback adRequestCallback) {
            if (TEST_MODE) {
                // In test mode the code id comes from a system property, with a fixed default when
                // the property is absent. The id taken from the config is ignored.
                adCodeId = Device.getSystemProperty("debug.reaper.mimo.id_video", "MIMO_VIDEO_CODE_ID_PLACEHOLDER");
            }
            AdLog.debug(TAG, "requestRewardVideoAd codeId : " + adCodeId);

            RewardedVideoAdListener listener = adRequestPolicy.getListener();

            AdInfo adInfo = adRequestConfig.createAdInfo();
            adInfo.setContentType(4);

            // A fresh RewardVideoAd is created for each request. The listener keeps a reference to
            // it, so the callback object created on success shows this same instance.
            RewardVideoAd videoAd = new RewardVideoAd();
            RewardVideoAd.RewardVideoLoadListener videoAdListener = new
                    RewardLoadListener(this, adInfo, videoAd, listener, adRequestCallback, activity);
            videoAd.loadAd(adCodeId, videoAdListener);
        }

        /**
         * Creates the AdInfo up front, as the reward path does. InsertLoadListener holds it
         * together with the InterstitialAd and waits for both an SDK load and a renderView call
         * before reporting render success.
         */
        private void requestInteractionExpressAd(Activity activity, String adCodeId, InteractionExpressPolicy adRequestPolicy, AdRequestContext.AdRequestCallback adRequestCallback) {
            if (TEST_MODE) {
                adCodeId = Device.getSystemProperty("debug.reaper.mimo.id_inter", "MIMO_INTER_CODE_ID_PLACEHOLDER");
            }
            InteractionExpressAdListener listener = adRequestPolicy.getListener();

            AdInfo adInfo = adRequestConfig.createAdInfo();

            InterstitialAd interstitialAd = new InterstitialAd();
            InterstitialAd.InterstitialAdLoadListener loadListener = new
                    InsertLoadListener(this, listener, adInfo, interstitialAd, adRequestCallback, activity);

            AdLog.debug(TAG, "requestInteractionExpressAd codeId : " + adCodeId + " adInfo: " + adInfo);

            interstitialAd.loadAd(adCodeId, loadListener);
        }

        /**
         * No AdInfo is created here. ExpressLoadListener creates one only when the template loads,
         * so a failed load leaves no AdInfo behind.
         */
        private void requestNativeExpressAd(Activity activity, String adCodeId, NativeExpressPolicy adRequestPolicy, AdRequestContext.AdRequestCallback adRequestCallback) {
            if (TEST_MODE) {
                adCodeId = Device.getSystemProperty("debug.reaper.mimo.id_feed", "MIMO_FEED_CODE_ID_PLACEHOLDER");
            }

            NativeExpressAdListener listener = adRequestPolicy.getListener();

            TemplateAd templateAd = new TemplateAd();
            TemplateAd.TemplateAdLoadListener loadListener = new
                    ExpressLoadListener(this, activity, templateAd, listener, adRequestCallback);

            templateAd.load(adCodeId, loadListener);
        }

        /**
         * The whole policy is handed to NativeLoadListener rather than its listener, because the
         * NativeAdListener is looked up only later, when a view is rendered.
         */
        private void requestNativeAd(Activity activity, String adCodeId, NativePolicy adRequestPolicy, AdRequestContext.AdRequestCallback adRequestCallback) {
            if (TEST_MODE) {
                adCodeId = Device.getSystemProperty("debug.reaper.mimo.id_native", "MIMO_NATIVE_CODE_ID_PLACEHOLDER");
            }
            AdLog.debug(TAG, "requestNativeAd codeId : " + adCodeId
                    + ", activity: " + activity);

            NativeAd nativeAd = new NativeAd();
            NativeAd.NativeAdLoadListener loadListener = new NativeLoadListener(this, adRequestPolicy, nativeAd, adRequestCallback, activity);

            nativeAd.load(adCodeId, loadListener);
        }

        /**
         * 模板广告异步请求callback
         */
        private class ExpressLoadListener implements TemplateAd.TemplateAdLoadListener {
            /**
             * The activity passed to adLoadCallback.onAdResponse and used as the context for the
             * template's container view.
             */
            private final Activity activity;
            private final MimoAdRequester adRequester;
            private final TemplateAd ad;
            private final NativeExpressAdListener listener;
            private final AdRequestContext.AdRequestCallback callback;

            ExpressLoadListener(MimoAdRequester adRequester, Activity activity, TemplateAd ad,
                                NativeExpressAdListener listener, AdRequestContext.AdRequestCallback adRequestCallback) {
                this.adRequester = adRequester;
                this.activity = activity;
                this.ad = ad;
                this.listener = listener;
                this.callback = adRequestCallback;
            }

            /**
             * Follows the success order shared by all four load listeners. It sets
             * requestResponded, tells the serial chain a response arrived, builds the AdInfo and
             * its callback object, and adds the AdInfo to the AdRequestCallback. It then either
             * hands off to onSerialRequestSuccess or marks the request finished and delivers
             * getAdResponse. addAdInfo runs first so the AdInfo is already in the callback when
             * the response is read.
             */
            @Override
            public void onAdLoaded() {

                requestResponded = true;

                boolean serialRequesting = isSerialRequest();
                if (serialRequesting) {
                    onSerialRequestResponded();
                }

                AdLog.debug(TAG, "requestExpressFeedAd onAdRequestSuccess");

                // A new AdInfo from the config. No price is read from the SDK; the log below
                // prints a fixed 0 as the ECPM.
                AdInfo adInfo = this.adRequester.adRequestConfig.createAdInfo();
                AdInfoBase base = new AdInfoBase();
                base.setParams(adInfo);

                AdLog.debug(TAG, "requestExpressFeedAd onAdRequestSuccess. ECPM: " + 0);

                // The callback object is built with the same adInfo it registers, so its later
                // events and the AdInfo in the response refer to one object.
                new ExpressCallBack(base, adInfo).registerAdInfo(adInfo);

                callback.addAdInfo(adInfo);

                if (serialRequesting) {
                    onSerialRequestSuccess(callback);
                } else {
                    // Non-serial path: the request ends here with exactly one ad.
                    callback.setRequestFinished(true);
                    adLoadCallback.onAdResponse(this.activity, callback.getAdResponse());
                }
            }

            /**
             * Failure also sets requestResponded. In a serial chain onSerialRequestFailed takes
             * over; otherwise the SDK code and message go to onAdLoadFailedCallback.
             */
            @Override
            public void onAdLoadFailed(int code, String message) {

                AdLog.error(TAG, "requestExpressFeedAd onAdLoadFailed, code : " + code + " ,message : " + message);

                requestResponded = true;

                boolean serialRequesting = isSerialRequest();
                if (serialRequesting) {
                    onSerialRequestFailed();
                } else {
                    onAdLoadFailedCallback(activity, code, message);
                }
            }

            /**
             * The object the host uses to get, render and release the template ad. Its inner
             * classes reach listener, ad and activity from ExpressLoadListener, and adInfo from
             * this class.
             */
            class ExpressCallBack extends NativeExpressAdCallBack {

                private final AdInfoBase base;
                private final AdInfo adInfo;
                private GdtFrameLayout adView;
                private NativeExpressAdCallBack callBack;

                ExpressCallBack(final AdInfoBase base, AdInfo adInfo) {
                    // callBack aliases this, so the nested UiTask classes can pass the callback
                    // object to the listener without qualifying this.
                    this.callBack = this;
                    this.base = base;
                    this.adInfo = adInfo;
                }

                @Override
                public boolean isAdValidity() {
                    // Validity is delegated to the inherited isAdValidity with 60, the same
                    // argument all four callback kinds in this file use.
                    return isAdValidity(60);
                }

                /**
                 * The container is created and ad.show is called only once; later calls return the
                 * same view. Example: the first call creates a GdtFrameLayout and starts the SDK
                 * showing into it, and a second call returns that layout without another show.
                 */
                @Override
                public View getExpressAdView() {
                    AdLog.debug(TAG, "requestExpressFeedAd nativeExpressAdCallBack.getExpressAdView");
                    // A destroyed callback returns null, so the host gets no view after release.
                    if (isDestroyed()) {
                        AdLog.debug(TAG, "requestExpressFeedAd nativeExpressAdCallBack.getExpressAdView isDestroyed, return null.");
                        return null;
                    }
                    if (adView == null) {
                        GdtFrameLayout layout = new GdtFrameLayout(MIMOSDKWrapper.this.getContext(activity));
                        adView = layout;
                        ad.show(layout, new ExpressInteractionListener());
                    }
                    // Posted on every call, including repeat calls that return the cached view.
                    AdEventBus.getInstance().post(MIMOSDKWrapper.this.mContext, new ImpressionEvent(adInfo));
                    return adView;
                }

                @Override
                public void releaseAd() {
                    AdLog.debug(TAG, "requestExpressFeedAd nativeExpressAdCallBack.releaseAd");
                    if (isDestroyed()) {
                        AdLog.debug(TAG, "requestExpressFeedAd nativeExpressAdCallBack.releaseAd isDestroyed ignore");
                        return;
                    }
                    // Destroys the SDK template ad. The call is skipped when the inherited
                    // isDestroyed reports true.
                    ad.destroy();
                }

                @Override
                public AdInfoBase getAdInfo() {
                    AdLog.debug(TAG, "requestExpressFeedAd nativeExpressAdCallBack.getAdInfo");
                    return base;
                }

                @Override
                public void sendWinNotification(int secondPrice, int adnId) {
                    AdLog.debug(TAG, "requestExpressFeedAd#sendWinNotification price: " + secondPrice + ", secondPrice: " + adnId);

                }

                @Override
                public void sendLossNotification(int winPrice, int lossReason, String winAdnId) {
                    AdLog.debug(TAG, "requestExpressFeedAd#sendLossNotification price: " + winPrice + ", reason: " + lossReason + ", adnId: " + winAdnId);
                }

                @Override
                public String getUUID() {
                    AdLog.debug(TAG, "requestExpressFeedAd nativeExpressAdCallBack.getUUID");
                    // The UUID comes from the AdInfoBase filled from adInfo in onAdLoaded.
                    return base.getUuid();
                }

                @Override
                public void setDislikeContext(Activity activity) {
                    setDislikeContext(activity, null);
                }

                @Override
                public void setDislikeContext(Activity activity, OnDislikeListener listener) {
                    AdLog.debug(TAG, "requestExpressFeedAd nativeExpressAdCallBack#setDislikeContext");
                    if (isDestroyed()) {
                        AdLog.debug(TAG, "requestExpressFeedAd nativeExpressAdCallBack.setDislikeContext isDestroyed ignore");
                    }

                }

                /**
                 * No SDK render call happens here; the SDK draws the template during ad.show in
                 * getExpressAdView. This method only reports render success to the listener
                 * through a UI task, and it does nothing when the listener is null.
                 */
                @Override
                public void renderView() {
                    AdLog.debug(TAG, "requestExpressFeedAd nativeExpressAdCallBack.renderView");
                    if (isDestroyed()) {
                        AdLog.debug(TAG, "requestExpressFeedAd nativeExpressAdCallBack.render isDestroyed ignore");
                        return;
                    }
                    if (listener != null) {
                        UiThreadRunner.post(new ExpressRenderTask());

                    } else {
                        AdLog.debug(TAG, "requestExpressFeedAd listener is null, not reaper_callback onRenderSuccess.");
                    }
                }

                /**
                 * Run through UiThreadRunner, so the listener is called as a queued UiTask rather
                 * than inside renderView. It passes the callback object, not the AdInfo.
                 */
                class ExpressRenderTask implements UiThreadRunner.UiTask {
                    @Override
                    public void run() {
                        listener.onRenderSuccess(callBack);
                        AdLog.debug(TAG, "requestExpressFeedAd reaper_callback onRenderSuccess.");
                    }
                }

                /**
                 * Handed to ad.show. Each SDK event is forwarded to the policy listener as a UI
                 * task. Show and click are also posted to AdEventBus, and those events are sent
                 * even when the listener is null.
                 */
                class ExpressInteractionListener implements TemplateAd.TemplateAdInteractionListener {

                    @Override
                    public void onAdShow() {
                        AdLog.debug(TAG, "requestExpressFeedAd onADExposure adInfo: " + adInfo);
                        if (listener != null) {
                            UiThreadRunner.post(new ExpressShowTask());
                        } else {
                            AdLog.debug(TAG, "listener is null, not reaper_callback onAdShow. uuid: "
                                    + adInfo.getUuid());
                        }
                        // Show events are prepared before posting; the click event below is posted
                        // without a prepare call.
                        ShowEvent showEvent = new ShowEvent();
                        showEvent.adInfo = adInfo;
                        showEvent.reportType = 1;
                        showEvent.prepare();

                        AdEventBus.getInstance().post(MIMOSDKWrapper.this.mContext,
                                showEvent);
                    }

                    @Override
                    public void onAdClick() {
                        AdLog.debug(TAG, "requestExpressFeedAd onAdClicked adInfo: " + adInfo);
                        if (listener != null) {
                            UiThreadRunner.post(new ExpressClickTask());
                        } else {
                            AdLog.debug(TAG, "listener is null, not reaper_callback onAdClicked. uuid: "
                                    + adInfo.getUuid());
                        }
                        ClickEvent clickEvent = new ClickEvent();
                        clickEvent.adInfo = adInfo;
                        clickEvent.reportType = 1;

                        AdEventBus.getInstance().post(MIMOSDKWrapper.this.mContext,
                                clickEvent);
                    }

                    /**
                     * Dismissing the template ad is reported to the listener as onDislike with an
                     * empty reason. No AdEventBus event is posted for it.
                     */
                    @Override
                    public void onAdDismissed() {
                        AdLog.debug(TAG, "requestExpressFeedAd onAdDismissed adInfo: " + adInfo);
                        if (listener != null) {
                            UiThreadRunner.post(new ExpressDislikeTask());
                        } else {
                            AdLog.debug(TAG, "listener is null, not reaper_callback onDislike. uuid: "
                                    + adInfo.getUuid());
                        }
                    }

                    class ExpressShowTask implements UiThreadRunner.UiTask {

                        @Override
                        public void run() {
                            listener.onAdShow(callBack);
                            AdLog.debug(TAG, "reaper_callback onAdShow. uuid: "
                                    + adInfo.getUuid());
                        }
                    }

                    class ExpressClickTask implements UiThreadRunner.UiTask {

                        @Override
                        public void run() {
                            listener.onAdClicked(callBack);
                            AdLog.debug(TAG, "reaper_callback onAdClicked. uuid: "
                                    + adInfo.getUuid());
                        }
                    }

                    class ExpressDislikeTask implements UiThreadRunner.UiTask {
                        @Override
                        public void run() {
                            listener.onDislike(callBack, "");
                            AdLog.debug(TAG, "reaper_callback onDislike. uuid: "
                                    + adInfo.getUuid());
                        }
                    }

                    /**
                     * Render failure produces a LoadedEvent carrying the callback object's start
                     * render time and the SDK message and code, with the code as a string. The
                     * listener is not told.
                     */
                    @Override
                    public void onAdRenderFailed(int code, String message) {
                        AdLog.debug(TAG, "requestExpressFeedAd onRenderFail msg: " + message
                                + " , code: " + code + ", adInfo: " + adInfo);
                        LoadedEvent loadedEvent = new LoadedEvent(
                                callBack.getStartRenderTime(), adInfo);
                        loadedEvent.setFailReason(message,
                                String.valueOf(code));
                        AdEventBus.getInstance().post(
                                MIMOSDKWrapper.this.mContext, loadedEvent);
                    }

                }
            }
        }

        /**
         * 插屏广告异步请求callback
         */
        private class InsertLoadListener implements InterstitialAd.InterstitialAdLoadListener {
            private final Activity activity;
            private final MimoAdRequester adRequester;
            private final InteractionExpressAdListener listener;
            private final InterstitialAd ad;
            private final AdInfo adInfo;
            private final AdRequestContext.AdRequestCallback callback;
            /**
             * adLoaded and rendered each record one of the two conditions needed before render
             * success is reported. renderNotified keeps notifyRenderSuccess to a single effect,
             * whichever condition arrives last.
             */
            private boolean adLoaded;
            private boolean rendered;
            private boolean renderNotified;
            /**
             * Null until onAdRequestSuccess. onAdLoadSuccess checks it in case the SDK reports the
             * load before request success.
             */
            private InteractionExpressAdCallBack callBack;

            InsertLoadListener(MimoAdRequester adRequester, InteractionExpressAdListener listener, AdInfo adInfo,
                               InterstitialAd ad, AdRequestContext.AdRequestCallback adRequestCallback, Activity activity) {
                this.adRequester = adRequester;
                this.listener = listener;
                this.adInfo = adInfo;
                this.ad = ad;
                this.callback = adRequestCallback;
                this.activity = activity;
                adLoaded = false;
                rendered = false;
                renderNotified = false;
            }

            /**
             * Same success order as the template listener, but the AdInfo was made in
             * requestInteractionExpressAd, and the callback object is kept in callBack for the
             * render gate.
             */
            @Override
            public void onAdRequestSuccess() {
                requestResponded = true;

                boolean seriallyRequesting = isSerialRequest();
                if (seriallyRequesting) {
                    onSerialRequestResponded();
                }

                AdLog.debug(TAG, new StringBuilder()
                        .append("requestInteractionExpressAd onADReceive. ECPM: ")
                        .append(0)
                        .toString());

                AdInfoBase base = new AdInfoBase();
                base.setParams(adInfo);

                callBack = new InsertCallBack(base);
                callBack.registerAdInfo(adInfo);

                callback.addAdInfo(adInfo);
                if (seriallyRequesting) {
                    onSerialRequestSuccess(callback);
                } else {
                    // 通知已经请求完成
                    callback.setRequestFinished(true);
                    adLoadCallback.onAdResponse(activity, callback.getAdResponse());
                }
            }

            @Override
            public void onAdLoadFailed(int code, String message) {
                AdLog.debug(TAG, "requestInteractionExpressAd onError" + " : code : " + code
                        + " ," + "message : " + message);

                requestResponded = true;

                boolean seriallyRequesting = isSerialRequest();
                if (seriallyRequesting) {
                    onSerialRequestFailed();
                } else {
                    // Non-serial failures go through onAdRequestFailedCallback with a fixed reason
                    // key and the code as a string, whereas the template and reward listeners call
                    // onAdLoadFailedCallback.
                    onAdRequestFailedCallback(activity, "AD_LOAD_FAILED_ON_TIME", String.valueOf(code), message);
                }
            }

            /**
             * Traced orders: if renderView already ran, rendered is true and success is notified
             * now. Otherwise a later renderView sees adLoaded and notifies. adLoaded is set before
             * the null check, so even when this arrives before onAdRequestSuccess, a later
             * renderView on the new callback still notifies.
             */
            @Override
            public void onAdLoadSuccess() {
                AdLog.debug(TAG, "requestNewInsertExpress onFullScreenVideoCached onAdLoadSuccess");

                adLoaded = true;
                if (callBack == null) {
                    AdLog.debug(TAG, "requestNewInsertExpress interactionExpressAdCallBack is null, "
                            + "ignore onRenderSuccess");
                    return;
                }

                if (rendered) {
                    notifyRenderSuccess();
                }
            }

            /**
             * Reached from both onAdLoadSuccess and renderView. renderNotified is set even when
             * the listener is null, so a missing listener also suppresses any later attempt.
             */
            private void notifyRenderSuccess() {
                if (renderNotified) {
                    return;
                }
                renderNotified = true;
                if (listener != null) {
                    UiThreadRunner.post(new InsertRenderTask());
                } else {
                    AdLog.debug(TAG, "requestNewInsertExpress listener is null, not "
                            + "reaper_callback onRenderSuccess.");
                }
            }

            class InsertRenderTask implements UiThreadRunner.UiTask {
                @Override
                public void run() {
                    listener.onRenderSuccess(callBack);
                    AdLog.debug(TAG, "requestNewInsertExpress reaper_callback onRenderSuccess.");
                }
            }

            /**
             * The host-facing object for the interstitial. It shares InsertLoadListener's flags,
             * ad and adInfo, and its own callBack field points at itself.
             */
            class InsertCallBack extends GDTInteractionExpressAdCallBack {
                private final AdInfoBase base;
                private InteractionExpressAdCallBack callBack;

                InsertCallBack(final AdInfoBase base) {
                    this.callBack = this;
                    this.base = base;
                }

                /**
                 * Renders nothing itself. It records that rendering was requested and notifies
                 * success only if the SDK has already loaded the ad.
                 */
                @Override
                public void renderView() {
                    AdLog.debug(TAG, "requestInteractionExpressAd renderView. uuid: "
                            + adInfo.getUuid());
                    if (isDestroyed()) {
                        AdLog.debug(TAG, "requestInteractionExpressAd renderView isDestroyed ignore");
                        return;
                    }
                    rendered = true;
                    if (adLoaded) {
                        InsertLoadListener.this.notifyRenderSuccess();
                    }
                }

                @Override
                public AdInfoBase getAdInfo() {
                    return base;
                }

                @Override
                public boolean isAdValidity() {
                    return isAdValidity(60);
                }

                @Override
                public void releaseAd() {
                    AdLog.debug(TAG, "requestInteractionExpressAd releaseAd");
                    if (isDestroyed()) {
                        AdLog.debug(TAG, "requestInteractionExpressAd releaseAd isDestroyed ignore");
                        return;
                    }
                    ad.destroy();
                }

                @Override
                public void sendWinNotification(int secondPrice, int adnId) {
                    AdLog.debug(TAG, "requestInteractionExpressAd#sendWinNotification price: " + secondPrice + ", secondPrice: " + adnId);

                }

                @Override
                public void sendLossNotification(int winPrice, int lossReason, String winAdnId) {
                    AdLog.debug(TAG, "requestInteractionExpressAd#sendLossNotification price: " + winPrice + ", reason: " + lossReason + ", adnId: " + winAdnId);
                }

                @Override
                public String getUUID() {
                    return base.getUuid();
                }

                /**
                 * Posts the ImpressionEvent, then queues ad.show on the UI runner and returns true
                 * at once. True means the show was scheduled, not that the SDK has displayed the
                 * ad; only a destroyed callback returns false.
                 */
                @Override
                public boolean showInteractionAd(Activity activity) {
                    AdLog.debug(TAG, "requestInteractionExpressAd showInteractionAd");

                    if (isDestroyed()) {
                        AdLog.debug(TAG, "requestInteractionExpressAd showInteractionAd isDestroyed ignore");
                        return false;
                    }

                    AdEventBus eventBus = AdEventBus.getInstance();
                    eventBus.post(
                            MIMOSDKWrapper.this.mContext, new ImpressionEvent(adInfo));

                    UiThreadRunner.post(new InsertShowTask(activity));
                    return true;
                }

                class InsertShowTask implements UiThreadRunner.UiTask {
                    private final Activity activity;

                    InsertShowTask(Activity activity) {
                        this.activity = activity;
                    }

                    @Override
                    public void run() {
                        // A new InsertInteractionListener is created for each show. Its callBack
                        // references resolve to InsertCallBack's own field, which is this same
                        // callback object.
                        ad.show(activity, new InsertInteractionListener());
                    }

                    class InsertInteractionListener implements InterstitialAd.InterstitialAdInteractionListener {
                        @Override
                        public void onAdShow() {
                            AdLog.debug(TAG, "requestInteractionExpressAd onAdShow");
                            if (listener != null) {
                                UiThreadRunner.post(new InsertShowReportTask());
                            } else {
                                AdLog.debug(TAG, "listener is null, not reaper_callback onAdShow. uuid: "
                                        + adInfo.getUuid());
                            }

                            ShowEvent showEvent = new ShowEvent();
                            showEvent.adInfo = adInfo;
                            showEvent.reportType = 1;
                            showEvent.prepare();

                            AdEventBus.getInstance().post(
                                    MIMOSDKWrapper.this.mContext,
                                    showEvent);
                        }

                        @Override
                        public void onAdClick() {
                            AdLog.debug(TAG, "requestInteractionExpressAd onAdClick");
                            if (listener != null) {
                                UiThreadRunner.post(new InsertClickTask());
                            } else {
                                AdLog.debug(TAG, "listener is null, not reaper_callback onAdClicked. uuid: "
                                        + adInfo.getUuid());
                            }
                            ClickEvent clickEvent = new ClickEvent();
                            clickEvent.adInfo = adInfo;
                            clickEvent.reportType = 1;

                            AdEventBus.getInstance().post(
                                    MIMOSDKWrapper.this.mContext,
                                    clickEvent);
                        }

                        @Override
                        public void onVideoStart() {
                            AdLog.debug(TAG, "requestInteractionExpressAd onVideoStart");
                        }

                        @Override
                        public void onVideoPause() {
                            AdLog.debug(TAG, "requestInteractionExpressAd onVideoPause");
                        }

                        @Override
                        public void onVideoResume() {
                            AdLog.debug(TAG, "requestInteractionExpressAd onVideoResume");
                        }

                        @Override
                        public void onVideoEnd() {
                            AdLog.debug(TAG, "requestInteractionExpressAd onVideoEnd");
                        }

                        /**
                         * The listener gets the SDK message and code, but the LoadedEvent's fail
                         * reason is set to two empty strings.
                         */
                        @Override
                        public void onRenderFail(int code, String message) {
                            AdLog.debug(TAG, "requestInteractionExpressAd onRenderFail");
                            if (listener != null) {
                                UiThreadRunner.post(new InsertRenderFailTask(message, code));
                            }

                            LoadedEvent loadedEvent = new LoadedEvent(
                                    callBack.getStartRenderTime(), adInfo);
                            loadedEvent.setFailReason("", "");
                            AdEventBus.getInstance().post(
                                    MIMOSDKWrapper.this.mContext, loadedEvent);
                        }

                        /**
                         * After queuing the close notification, the ad is destroyed directly,
                         * without the isDestroyed check that releaseAd makes. The queued task uses
                         * only the listener and the callback object, not the ad.
                         */
                        @Override
                        public void onAdClosed() {
                            AdLog.debug(TAG, "requestInteractionExpressAd onADClosed");
                            if (listener != null) {
                                UiThreadRunner.post(new InsertCloseTask());
                            } else {
                                AdLog.debug(TAG, "listener is null, not reaper_callback onAdClosed. uuid: "
                                        + adInfo.getUuid());
                            }

                            ad.destroy();
                        }

                        private class InsertShowReportTask implements UiThreadRunner.UiTask {
                            @Override
                            public void run() {
                                listener.onAdShow(callBack);
                                AdLog.debug(TAG, "reaper_callback onAdShow. uuid: "
                                        + adInfo.getUuid());
                            }
                        }

                        private class InsertClickTask implements UiThreadRunner.UiTask {
                            @Override
                            public void run() {
                                listener.onAdClicked(callBack);
                                AdLog.debug(TAG, "reaper_callback onAdClicked. uuid: "
                                        + adInfo.getUuid());
                            }
                        }

                        private class InsertCloseTask implements UiThreadRunner.UiTask {
                            @Override
                            public void run() {
                                listener.onAdClosed(callBack);
                                AdLog.debug(TAG, "reaper_callback onAdClosed. uuid: "
                                        + adInfo.getUuid());
                            }
                        }

                        private class InsertRenderFailTask implements UiThreadRunner.UiTask {
                            private final String message;
                            private final int code;

                            InsertRenderFailTask(String message, int code) {
                                this.message = message;
                                this.code = code;
                            }

                            @Override
                            public void run() {
                                listener.onRenderFail(callBack, message, code);
                                AdLog.debug(TAG, "reaper_callback onRenderFail. uuid: "
                                        + adInfo.getUuid());
                            }
                        }
                    }
                }
            }
        }

        /**
         * 激励视频广告异步请求callback
         */
        private class RewardLoadListener implements RewardVideoAd.RewardVideoLoadListener {
            private final Activity activity;
            private final MimoAdRequester adRequester;
            private final AdInfo adInfo;
            private final RewardVideoAd ad;
            private final RewardedVideoAdListener listener;
            private final AdRequestContext.AdRequestCallback callback;
            /**
             * Set by onAdLoadSuccess. It lets onAdRequestSuccess learn that the video was cached
             * before the callback object existed.
             */
            private boolean cached;
            /**
             * The moment of request success, used as the start time of each LoadedEvent. It is
             * still 0 if the cache callback arrives first.
             */
            private long loadTime;
            private SimpleRewardVideoCallBack callBack;

            RewardLoadListener(MimoAdRequester adRequester, AdInfo adInfo, RewardVideoAd ad, RewardedVideoAdListener listener,
                               AdRequestContext.AdRequestCallback adRequestCallback, Activity activity) {
                this.adRequester = adRequester;
                this.adInfo = adInfo;
                this.ad = ad;
                this.listener = listener;
                this.callback = adRequestCallback;
                this.activity = activity;
            }

            /**
             * Records loadTime and creates the callback object. If onAdLoadSuccess came first, it
             * replays the cached notification. All of this happens before the AdInfo is added and
             * the response delivered.
             */
            @Override
            public void onAdRequestSuccess() {
                requestResponded = true;

                loadTime = System.currentTimeMillis();
                boolean seriallyRequesting = isSerialRequest();
                if (seriallyRequesting) {
                    onSerialRequestResponded();
                }

                AdLog.debug(TAG, new StringBuilder()
                        .append("requestRewardVideoAd onADLoad. ECPM: ")
                        .append(0)
                        .toString());

                callBack = new RewardCallBack();
                callBack.registerAdInfo(adInfo);

                if (cached) {
                    notifyCached();
                }
                callback.addAdInfo(adInfo);
                if (seriallyRequesting) {
                    onSerialRequestSuccess(callback);
                } else {
                    callback.setRequestFinished(true);
                    adLoadCallback.onAdResponse(this.activity, callback.getAdResponse());
                }
            }

            /**
             * Usually arrives after request success, so callBack exists and notifyCached reaches
             * the listener at once.
             */
            @Override
            public void onAdLoadSuccess() {
                cached = true;
                AdLog.debug(TAG, "requestRewardVideoAd onRewardVideoCached");
                notifyCached();
            }

            /**
             * Order example: cache first, then request success. The first call posts only a
             * LoadedEvent, because callBack is null. The second call, from onAdRequestSuccess,
             * passes the cached state to the listener and posts another LoadedEvent. Request
             * first, then cache: a single call does both.
             */
            private void notifyCached() {
                if (listener != null) {
                    if (callBack != null) {
                        callBack.setRewardVideoCached(listener);
                    }

                } else {
                    AdLog.debug(TAG, "listener is null, not reaper_callback onRewardVideoCached.");
                }

                LoadedEvent loadedEvent = new LoadedEvent(loadTime, adInfo);
                AdEventBus.getInstance().post(MIMOSDKWrapper.this.mContext, loadedEvent);
            }

            @Override
            public void onAdLoadFailed(int code, String message) {
                AdLog.error(TAG, "requestRewardVideoAd onAdLoadFailed, code : "
                        + code + ", message : " + message);

                requestResponded = true;

                boolean seriallyRequesting = isSerialRequest();
                if (seriallyRequesting) {
                    onSerialRequestFailed();
                } else {
                    onAdLoadFailedCallback(activity, code, message);
                }
            }

            /**
             * Reports loaded and server-side verification support as true every time. Each show
             * hands the SDK a fresh RewardInteractionListener.
             */
            class RewardCallBack extends SimpleRewardVideoCallBack {

                RewardCallBack() {
                }

                @Override
                public void sendWinNotification(int secondPrice, int adnId) {
                    AdLog.debug(TAG, "requestRewardVideoAd#sendWinNotification price: " + secondPrice + ", secondPrice: " + adnId);

                }

                @Override
                public void sendLossNotification(int winPrice, int lossReason, String winAdnId) {
                    AdLog.debug(TAG, "requestRewardVideoAd#sendLossNotification price: " + winPrice + ", reason: " + lossReason + ", adnId: " + winAdnId);
                }

                @Override
                public boolean isRewardedVideoAdLoaded() {
                    return true;
                }

                @Override
                public boolean isAdValidity() {
                    return isAdValidity(60);
                }

                @Override
                public boolean isSupportServerSideVerification() {
                    return true;
                }

                /**
                 * Calls the SDK show directly on the caller's thread, whereas the interstitial
                 * queues its show. The ImpressionEvent is posted after the show call returns.
                 */
                @Override
                public void showRewardedVideoAd(Activity activity) {
                    AdLog.debug(TAG, "requestRewardVideoAd showRewardedVideoAd. uuid: " + adInfo.getUuid());
                    ad.showAd(activity, new RewardInteractionListener());

                    AdEventBus eventBus = AdEventBus.getInstance();
                    eventBus.post(MIMOSDKWrapper.this.mContext, new ImpressionEvent(adInfo));
                }

                /**
                 * Maps SDK events onto the RewardedVideoAdListener. Present goes to onAdShow,
                 * click to onAdVideoBarClick, and both picture end and video complete to
                 * onVideoComplete. Dismiss goes to onAdClose and reward to onRewardVerify; start,
                 * pause, skip and failure only log.
                 */
                class RewardInteractionListener implements RewardVideoAd.RewardVideoInteractionListener {

                    @Override
                    public void onAdPresent() {
                        AdLog.debug(TAG, "requestRewardVideoAd onAdPresent");
                        if (listener != null) {
                            UiThreadRunner.post(new RewardShowTask());
                        } else {
                            AdLog.debug(TAG, "listener is null, not reaper_callback onAdShow. uuid: "
                                    + adInfo.getUuid());
                        }

                        ShowEvent showEvent = new ShowEvent();
                        showEvent.adInfo = adInfo;
                        showEvent.reportType = 1;
                        showEvent.prepare();

                        AdEventBus.getInstance().post(MIMOSDKWrapper.this.mContext,
                                showEvent);
                    }

                    @Override
                    public void onAdClick() {
                        AdLog.debug(TAG, "requestRewardVideoAd onAdClick");
                        if (listener != null) {
                            UiThreadRunner.post(new RewardBarClickTask());
                        } else {
                            AdLog.debug(TAG, "listener is null, not reaper_callback onAdVideoBarClick. uuid: "
                                    + adInfo.getUuid());
                        }

                        ClickEvent clickEvent = new ClickEvent();
                        clickEvent.adInfo = adInfo;
                        clickEvent.reportType = 1;

                        AdEventBus.getInstance().post(MIMOSDKWrapper.this.mContext,
                                clickEvent);
                    }

                    @Override
                    public void onVideoStart() {
                        AdLog.debug(TAG, "requestRewardVideoAd onVideoStart");
                    }

                    @Override
                    public void onVideoPause() {
                        AdLog.debug(TAG, "requestRewardVideoAd onVideoPause");
                    }

                    @Override
                    public void onPicAdEnd() {
                        AdLog.debug(TAG, "requestRewardVideoAd onPicAdEnd");
                        if (listener != null) {
                            UiThreadRunner.post(new RewardPicEndTask());
                        } else {
                            AdLog.debug(TAG, "listener is null, not reaper_callback onVideoComplete. uuid: "
                                    + adInfo.getUuid());
                        }
                    }

                    @Override
                    public void onVideoComplete() {
                        AdLog.debug(TAG, "requestRewardVideoAd onVideoComplete");
                        if (listener != null) {
                            UiThreadRunner.post(new RewardCompleteTask());
                        } else {
                            AdLog.debug(TAG, "listener is null, not reaper_callback onVideoComplete. uuid: "
                                    + adInfo.getUuid());
                        }
                    }

                    @Override
                    public void onAdFailed(String msg) {
                        AdLog.debug(TAG, "requestRewardVideoAd onAdFailed. msg: " + msg);
                    }

                    @Override
                    public void onVideoSkip() {
                        AdLog.debug(TAG, "requestRewardVideoAd onVideoSkip");
                    }

                    @Override
                    public void onAdDismissed() {
                        AdLog.debug(TAG, "requestRewardVideoAd onAdDismissed");
                        if (listener != null) {
                            UiThreadRunner.post(new RewardCloseTask());
                        } else {
                            AdLog.debug(TAG, "listener is null, not reaper_callback onAdClose. uuid: "
                                    + adInfo.getUuid());
                        }
                    }

                    /**
                     * The SDK callback carries no reward amount or name, so the reward is reported
                     * as verified with 0 and an empty string.
                     */
                    @Override
                    public void onReward() {
                        AdLog.debug(TAG, "requestRewardVideoAd onReward");
                        if (listener != null) {
                            UiThreadRunner.post(new RewardVerifyTask());
                        } else {
                            AdLog.debug(TAG, "listener is null, not reaper_callback onRewardVerify. uuid: "
                                    + adInfo.getUuid());
                        }
                    }

                    private class RewardShowTask implements UiThreadRunner.UiTask {

                        @Override
                        public void run() {
                            listener.onAdShow();
                            AdLog.debug(TAG, "reaper_callback onAdShow. uuid: "
                                    + adInfo.getUuid());
                        }
                    }

                    private class RewardBarClickTask implements UiThreadRunner.UiTask {

                        @Override
                        public void run() {
                            listener.onAdVideoBarClick();
                            AdLog.debug(TAG, "reaper_callback onAdVideoBarClick. uuid: "
                                    + adInfo.getUuid());
                        }
                    }

                    private class RewardPicEndTask implements UiThreadRunner.UiTask {

                        @Override
                        public void run() {
                            listener.onVideoComplete();
                            AdLog.debug(TAG, "reaper_callback onVideoComplete. uuid: "
                                    + adInfo.getUuid());
                        }
                    }

                    private class RewardCompleteTask implements UiThreadRunner.UiTask {

                        @Override
                        public void run() {
                            listener.onVideoComplete();
                            AdLog.debug(TAG, "reaper_callback onVideoComplete. uuid: "
                                    + adInfo.getUuid());
                        }
                    }

                    private class RewardCloseTask implements UiThreadRunner.UiTask {

                        @Override
                        public void run() {
                            listener.onAdClose();
                            AdLog.debug(TAG, "reaper_callback onAdClose. uuid: "
                                    + adInfo.getUuid());
                        }
                    }

                    private class RewardVerifyTask implements UiThreadRunner.UiTask {

                        @Override
                        public void run() {
                            listener.onRewardVerify(true, 0, "");
                            AdLog.debug(TAG, "reaper_callback onRewardVerify. uuid: "
                                    + adInfo.getUuid());
                        }
                    }
                }
            }
        }

        /**
         * 原生广告异步请求callback
         */
        private class NativeLoadListener implements NativeAd.NativeAdLoadListener {
            private final Activity activity;
            private final MimoAdRequester adRequester;
            private final NativePolicy policy;
            private final NativeAd ad;
            private final AdRequestContext.AdRequestCallback callback;

            NativeLoadListener(MimoAdRequester adRequester, NativePolicy adRequestPolicy, NativeAd nativeAd,
                               AdRequestContext.AdRequestCallback adRequestCallback, Activity activity) {
                this.adRequester = adRequester;
                this.policy = adRequestPolicy;
                this.ad = nativeAd;
                this.callback = adRequestCallback;
                this.activity = activity;
            }

            /**
             * Builds the AdInfo from the returned NativeAdData. An AppDetailInfo is created only
             * when getAdType is 2, which describeAdType labels as a download ad; every other ad
             * returns null from getAppMiitInfo.
             */
            @Override
            public void onAdLoadSuccess(NativeAdData nativeAdData) {
                requestResponded = true;

                boolean seriallyRequesting = isSerialRequest();
                if (seriallyRequesting) {
                    onSerialRequestResponded();
                }

                AdLog.debug(TAG, "requestNativeAd onAdLoadSuccess");
                AdInfo adInfo = this.adRequester.adRequestConfig.createAdInfo();

                // 下载类广告才有应用信息
                AppDetailInfo appMiitInfo = null;
                if (nativeAdData.getAdType() == 2) {
                    appMiitInfo = new AppDetailInfo();
                }
                // 解析接口返回参数
                MimoAdRequester.this.fillNativeAdData(nativeAdData, adInfo, appMiitInfo);

                AdLog.debug(TAG, "requestNativeAd onNativeAdLoad. ECPM: " + 0);

                // The callback keeps the raw NativeAdData and the policy-holding listener, so
                // renderAdView can build and register the view later.
                NativeAdCallBack nativeCallback = new NativeAdCallBack(nativeAdData, adInfo, appMiitInfo);

                nativeCallback.registerAdInfo(adInfo);

                // 通知已经请求完成
                callback.addAdInfo(adInfo);
                if (seriallyRequesting) {
                    onSerialRequestSuccess(callback);
                } else {
                    callback.setRequestFinished(true);
                    adLoadCallback.onAdResponse(this.activity, callback.getAdResponse());
                }
            }

            @Override
            public void onAdLoadFailed(int code, String msg) {
                AdLog.debug(TAG, "requestNativeAd onAdLoadFailed : code : " + code
                        + " ,message : " + msg);

                requestResponded = true;

                if (isSerialRequest()) {
                    onSerialRequestFailed();
                } else {
                    // Non-serial failures use the same fixed reason key as the interstitial path,
                    // with the code converted to a string.
                    onAdRequestFailedCallback(activity, "AD_LOAD_FAILED_ON_TIME", String.valueOf(code), msg);
                }
            }

            class NativeAdCallBack extends SimpleNativeAdCallBack {

                private final AppDetailInfo appDetail;
                private final AdInfo adInfo;
                private final NativeAdData data;

                NativeAdCallBack(NativeAdData data, AdInfo adInfo, AppDetailInfo appMiitInfo) {
                    this.data = data;
                    this.adInfo = adInfo;
                    this.appDetail = appMiitInfo;
                }

                @Override
                public ReaperAppMiitInfo getAppMiitInfo() {
                    return appDetail;
                }

                @Override
                public boolean isAdValidity() {
                    return isAdValidity(60);
                }

                /**
                 * Finds the hosting activity from the rendered ad view and skips the dialog if
                 * there is none. A chosen item is reported only as a DislikeEvent; no SDK call is
                 * made.
                 */
                @Override
                public void negativeFeedback() {
                    Activity activity = ActivityUtils.getActivity(getAdView());
                    if (activity != null) {
                        AdLog.debug(TAG, "requestNativeAd#onNativeLoad#negativeFeedback showDislikeDialog");
                        DislikeDialog dialog = new DislikeDialog(
                                activity,
                                DislikeDialog.getDefaultItems(),
                                new DislikeListener());
                        dialog.show();
                    } else {
                        AdLog.debug(TAG, "requestNativeAd#onNativeLoad#negativeFeedback rootActivity is null, can not show dialog");
                    }
                }

                class DislikeListener implements DislikeDialog.DislikeListener {

                    @Override
                    public void click(DislikeDialog.DislikeItem item) {
                        AdLog.debug(TAG, "requestNativeAd#onNativeLoad#negativeFeedback showDislikeDialog click: " + item.getText());
                        AdEventBus eventBus = AdEventBus.getInstance();
                        eventBus.post(MIMOSDKWrapper.this.mContext,
                                new DislikeEvent(adInfo, item.getText()));
                    }
                }

                @Override
                public void sendWinNotification(int secondPrice, int adnId) {
                    AdLog.debug(TAG, "requestNativeAd#sendWinNotification price: " + secondPrice + ", secondPrice: " + adnId);
                }

                @Override
                public void sendLossNotification(int winPrice, int lossReason, String winAdnId) {
                    AdLog.debug(TAG, "requestNativeAd#sendLossNotification price: " + winPrice + ", reason: " + lossReason + ", adnId: " + winAdnId);
                }

                /**
                 * Returns null when the callback is destroyed, when isAdShown is already set, when
                 * the policy has no NativeAdListener, or when the binder layout fails to inflate.
                 * Otherwise it returns the inflated view registered with the SDK.
                 */
                @Override
                public View renderAdView(Context context, NativeViewBinder nativeViewBinder, final NativeAdRenderListener renderListener) {

                    AdLog.debug(TAG, "requestNativeAd#onADLoaded#renderAdView");
                    Preconditions.checkNotNull(context, "context不能为null");
                    Preconditions.checkNotNull(nativeViewBinder, "nativeViewBinder不能为null");

                    if (isDestroyed()) {
                        AdLog.debug(TAG, "requestNativeAd#onADLoaded#renderAdView isDestroyed return null");
                        return null;
                    }

                    // isAdShown comes from the base callback, so once the ad has been shown no
                    // second view is built for it.
                    if (isAdShown) {
                        AdLog.debug(TAG, "requestNativeAd#onADLoaded#renderAdView isAdShown return null");
                        return null;
                    }

                    return inflateAdView(context, data, policy, adInfo, nativeViewBinder, this, renderListener);
                }

                @Override
                public synchronized boolean isNativeAdLoaded() {
                    AdLog.debug(TAG, "isNativeAdLoaded");
                    // Reports the ad as loaded every time; this object is created only after a
                    // successful load.
                    return true;
                }

                @Override
                public synchronized void releaseAd() {
                    AdLog.debug(TAG, "releaseAd");
                    // The destroy is skipped when isDestroyed already reports true. Like the other
                    // methods of this class it is synchronized, so it cannot overlap with them on
                    // the same object.
                    if (!isDestroyed()) {

                        ad.destroy();

                    } else {

                        AdLog.debug(TAG, "releaseAd isDestroyed ignore destroy");
                    }
                }

                @Override
                public synchronized void resumeVideo() {
                    AdLog.debug(TAG, "resumeVideo ignore resume");
                }
            }

            /**
             * getAdView is read before inflate is called. That same ViewGroup is both registered
             * with the SDK and returned, so the SDK tracks the view the host attaches.
             */
            private View inflateAdView(Context context, NativeAdData data, NativePolicy policy, AdInfo adInfo,
                                       NativeViewBinder nativeViewBinder, SimpleNativeAdCallBack nativeAdCallBack,
                                       NativeAdRenderListener renderListener) {
                NativeAdListener nativeAdListener = policy.getListener();
                if (nativeAdListener == null) {
                    AdLog.error(TAG, "The NativeAdListener is null");
                    return null;
                }
                NativeAdViewHolder nativeAdViewHolder = new NativeAdViewHolder(context,
                        nativeViewBinder,
                        nativeAdListener,
                        nativeAdCallBack,
                        renderListener);
                if (!nativeAdViewHolder.isInflateLayout()) {
                    AdLog.error(TAG, "inflateNativeAdView adView is null");
                    return null;
                }

                ViewGroup adView = nativeAdViewHolder.getAdView();

                nativeAdViewHolder.inflate();

                // Registration ties the SDK's click and show reports to adView. The interaction
                // listener keeps the view so it can find its activity at show time.
                this.ad.registerAdView(adView, new NativeInteractionListener(adInfo, nativeAdListener, nativeAdCallBack, adView));

                return adView;
            }

            /**
             * Forwards SDK clicks and shows for a registered native view to the NativeAdListener
             * as UI tasks, and posts a ClickEvent or ShowEvent even when the listener is null.
             */
            class NativeInteractionListener implements NativeAd.NativeAdInteractionListener {

                private final AdInfo adInfo;
                private final NativeAdListener listener;
                private final SimpleNativeAdCallBack callBack;
                private final View view;

                NativeInteractionListener(AdInfo adInfo, NativeAdListener listener, SimpleNativeAdCallBack callBack, View view) {
                    this.adInfo = adInfo;
                    this.listener = listener;
                    this.callBack = callBack;
                    this.view = view;
                }

                @Override
                public void onAdClick() {
                    AdLog.debug(TAG, "onAdClick");

                    // Only action type 1 runs AdClickHelper.onClick. Per fillNativeAdData that is
                    // every ad type other than 2, so download ads skip it.
                    if (adInfo.getActionType() == 1) {
                        AdClickHelper.onClick(MIMOSDKWrapper.this.mContext, new ClickCallback());
                    }

                    if (listener != null) {
                        UiThreadRunner.post(new ClickReportTask());
                    } else {
                        AdLog.debug(TAG, "listener is null, not reaper_callback onAdClicked. uuid: "
                                + adInfo.getUuid());
                    }

                    ClickEvent clickEvent = new ClickEvent();
                    clickEvent.adInfo = adInfo;
                    clickEvent.reportType = 1;
                    AdEventBus.getInstance().post(MIMOSDKWrapper.this.mContext, clickEvent);
                }

                class ClickReportTask implements UiThreadRunner.UiTask {
                    @Override
                    public void run() {
                        listener.onNativeAdClick(callBack);
                        AdLog.debug(TAG, "reaper_callback onAdClicked. uuid: "
                                + adInfo.getUuid());
                    }
                }

                @Override
                public void onAdShow() {
                    AdLog.debug(TAG, "onAdShow");

                    // The activity is taken from the view at show time and stored on the AdInfo
                    // before the show is reported.
                    Activity showActivity = ActivityUtils.getActivity(view);
                    adInfo.setActivity(showActivity);
                    if (listener != null) {
                        UiThreadRunner.post(new ShowReportTask());
                    } else {
                        AdLog.debug(TAG, "listener is null, not reaper_callback onAdShow. uuid: "
                                + adInfo.getUuid());
                    }

                    ShowEvent showEvent = new ShowEvent();
                    showEvent.adInfo = adInfo;
                    showEvent.reportType = 1;
                    showEvent.prepare();
                    AdEventBus.getInstance().post(MIMOSDKWrapper.this.mContext, showEvent);
                }

                class ShowReportTask implements UiThreadRunner.UiTask {
                    @Override
                    public void run() {
                        listener.onNativeAdShow(callBack);
                        AdLog.debug(TAG, "reaper_callback onAdShow. uuid: "
                                + adInfo.getUuid());
                    }
                }

                class ClickCallback implements AdClickHelper.Callback {

                    @Override
                    public void success() {

                    }
                }
            }
        }

        /**
         * Copies text, images, video and app details from the SDK data onto the AdInfo. The
         * content type and which image fields are set depend on getAdStyle.
         */
        private void fillNativeAdData(NativeAdData data, AdInfo base, AppDetailInfo appMiitInfo) {

            String title = data.getTitle();

            base.setTitle(title);
            String desc = data.getDesc();
            base.setDesc(desc);
            int adType = data.getAdType();
            AdLog.debug(TAG, "parseNativeAd adType: " + describeAdType(adType));
            // Example: adType 2 gives action type 2; adType 1, or any unknown value such as 0,
            // gives 1.
            base.setActionType(adType != 2 ? 1 : 2);

            String ctaText = data.getButtonText();
            AdLog.debug(TAG, "parseNativeAd ctaText: " + ctaText);
            base.setBtnText(ctaText);

            int adStyle;
            String videoUrl = data.getVideoUrl();

            adStyle = data.getAdStyle();

            List<String> images = data.getImageList();
            if (images != null) {
                for (String s : images) {
                    AdLog.debug(TAG, "parseNativeAd image uuid: " + base.getUuid() + ", url: " + s);
                }
            }

            // Style 213 (group image) stores the whole image list and content type 5. Styles 214
            // and 215 (video, and image with video) store content type 4, the video URL and the
            // first image. Any other style stores only the first image and content type 3. A null
            // or empty list leaves the image unset in the last two branches.
            if (adStyle == 213) {
                base.setImageUrls(images);
                base.setContentType(5);
            } else if (adStyle == 214 || adStyle == 215) {

                base.setContentType(4);
                base.setVideoUrl(videoUrl);
                if (images != null && !images.isEmpty()) {
                    base.setImageUrl(images.get(0));
                }
            } else {
                if (images != null && !images.isEmpty()) {
                    base.setImageUrl(images.get(0));
                }
                base.setContentType(3);
            }

            String iconUrl = data.getIconUrl();
            base.setIconUrl(iconUrl);

            String adMark = data.getAdMark();
            AdLog.debug(TAG, new StringBuilder().append("parseNativeAd adStyle = ")
                    .append(describeAdStyle(adStyle))
                    .append(" , title = ").append(title)
                    .append(" , desc = ").append(desc)
                    .append(" , IconUrl = ").append(iconUrl)
                    .append(", adMark = ").append(adMark)
                    .append(", videoUrl = ").append(videoUrl)
                    .toString());

            String appName = data.getAppName();
            String authorName = data.getAppDeveloper();
            String versionName = data.getAppVersion();
            // Example: a version of "版本：2.1.0" becomes "2.1.0"; a null or empty version is passed
            // on unchanged.
            if (!TextUtils.isEmpty(versionName)) {
                // 版本号
                versionName = versionName.replace("版本：", "");
            }
            String permissionsUrl = data.getAppPermission();
            String privacyAgreement = data.getAppPrivacy();
            String functionDescUrl = data.getAppIntroduction();

            AdLog.debug(TAG, new StringBuilder().append("parseNativeAd appMiitInfo ")
                    .append(" AppName = ").append(appName)
                    .append(" , AuthorName = ").append(authorName)
                    .append(" , VersionName = ").append(versionName)
                    .append(" , PermissionsUrl = ").append(permissionsUrl)
                    .append(" , PrivacyAgreement() = ").append(privacyAgreement)
                    .append(", functionDescUrl = ").append(functionDescUrl)
                    .toString());
            // The AdInfo receives the name, privacy URL, developer and version. The permissions
            // and introduction URLs go only to appMiitInfo.
            base.setAppName(appName);
            base.setAppPrivacyUrl(privacyAgreement);
            base.setAppDeveloper(authorName);
            base.setAppVersion(versionName);

            // Null for non-download ads, so their app details exist only on the AdInfo.
            if (appMiitInfo != null) {
                appMiitInfo.setAppName(appName);
                appMiitInfo.setDescription(desc);
                appMiitInfo.setDeveloper(authorName);
                appMiitInfo.setVersion(versionName);
                appMiitInfo.setIconUrl(iconUrl);
                appMiitInfo.setPrivacyUrl(privacyAgreement);
                appMiitInfo.setPermissionsUrl(permissionsUrl);
                appMiitInfo.setIntroductionUrl(functionDescUrl);
            }
        }

        /**
         * A label used only in logs. Values other than 1 and 2 get the generic unknown label.
         */
        private String describeAdType(int adType) {
            switch (adType) {
                case 1:
                    return "1-外链";
                case 2:
                    return "2-下载";
                default:
                    return "未知";
            }
        }

        /**
         * A log-only label for the style. The branching in fillNativeAdData compares the raw
         * numbers, not these strings.
         */
        private String describeAdStyle(int adStyle) {

            switch (adStyle) {
                case 211:
                    return "211-大图";
                case 212:
                    return "212-小图";
                case 213:
                    return "213-组图";
                case 214:
                    return "214-视频";
                case 215:
                    return "215-图片和视频";
                default:
                    return "未知";
            }
        }

    }
}
