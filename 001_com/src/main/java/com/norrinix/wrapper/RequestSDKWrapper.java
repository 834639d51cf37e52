package com.norrinix.wrapper;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.norrinix.AdInfo;
import com.norrinix.AdLoadCallback;
import com.norrinix.AdLog;
import com.norrinix.AdRequestConfig;
import com.norrinix.AdResult;
import com.norrinix.AdResultCallback;
import com.norrinix.DownloadCallback;
import com.norrinix.loader.policy.AdRequestPolicy;

import java.util.Map;

/**
 * Base of the ad network wrappers the core (AdRequestContext) drives. The wrappers override it under
 * different names; the core calls the first name of each pair below, and the base hands on to the other
 * name, so each wrapper's own method runs.
 */
public abstract class RequestSDKWrapper {
    private static final String TAG = "RequestSDKWrapper";

    public final Context mContext;
    public final Context context;
    public boolean personalizedAdEnabled = true;

    public RequestSDKWrapper(Context context) {
        this.mContext = context;
        this.context = context;
    }

    public void init(Map<String, Object> params) {
        initSdk(params);
    }

    public void initSdk(Map<String, Object> params) {
    }

    public AsyncAdRequester createRequester(AdRequestConfig config, AdLoadCallback callback) {
        return createAsyncRequester(config, callback);
    }

    public AsyncAdRequester createAsyncRequester(AdRequestConfig config, AdLoadCallback callback) {
        return null;
    }

    public String getPlatformName() {
        return getSdkName();
    }

    public String getSdkName() {
        return null;
    }

    public String getSdkVersion() {
        return getVersion();
    }

    public String getVersion() {
        return null;
    }

    public void setPersonalizedAdEnabled(boolean enabled) {
        personalizedAdEnabled = enabled;
        updatePersonalizedAdSetting();
    }

    public void updatePersonalizedAdSetting() {
        applyRequestOptions();
    }

    public void applyRequestOptions() {
    }

    public abstract void setDownloadCallback(DownloadCallback downloadCallback);

    public boolean isSyncLoadSupported() {
        return false;
    }

    public boolean isSyncRequestSupported() {
        return false;
    }

    public boolean isBiddingSupported() {
        return false;
    }

    public boolean isDownloadSupported() {
        return false;
    }

    public boolean isSplashSupported() {
        return true;
    }

    public void release() {
    }

    /** The Activity when there is one, else the wrapper's context. */
    public Context getContext(Activity activity) {
        return activity != null ? activity : mContext;
    }

    public AdResult createAdResult(int type, AdInfo adInfo) throws Exception {
        return queryResult(type, adInfo);
    }

    public AdResult queryResult(int type, AdInfo adInfo) throws Exception {
        return buildAdInfo(type, adInfo);
    }

    public AdResult buildAdInfo(int type, AdInfo adInfo) throws Exception {
        return null;
    }

    public void requestAdAsync(AdInfo adInfo, AdResultCallback callback) throws Exception {
        load(adInfo, callback);
    }

    public void load(AdInfo adInfo, AdResultCallback callback) throws Exception {
        prepareAd(adInfo, callback);
    }

    public void prepareAd(AdInfo adInfo, AdResultCallback callback) throws Exception {
    }

    public void loadAdAsync(AdInfo adInfo, AdResultCallback callback) throws Exception {
        show(adInfo, callback);
    }

    public void show(AdInfo adInfo, AdResultCallback callback) throws Exception {
        reportAd(adInfo, callback);
    }

    public void reportAd(AdInfo adInfo, AdResultCallback callback) throws Exception {
    }

    /**
     * Runs one request. The core starts the time-out and calls requestAd; the wrappers' requesters name
     * it requestAd, doRequest or loadAd2. A request the core waits for is "pending" until it is finished,
     * answered or timed out; the wrappers report on it under three names (timeout / pending / serial or
     * bidding), which lead to the same steps here.
     */
    public class AsyncAdRequester {
        public final RequestSDKWrapper outer = RequestSDKWrapper.this;
        public final AdRequestConfig requestConfig;
        public final AdRequestConfig config;
        public final AdRequestConfig adRequestConfig;
        public final AdRequestConfig adRequest;
        public final AdLoadCallback loadCallback;
        public final AdLoadCallback resultCallback;
        public final AdLoadCallback adLoadCallback;
        public final AdLoadCallback requestListener;
        public final AdRequestPolicy requestPolicy;
        public final int mTimeout;
        /** Set by the wrappers when the network answered (success or failure). */
        public volatile boolean hasResponse;
        public volatile boolean responded;
        public volatile boolean requestResponded;
        public volatile boolean loadFinished;
        private final Handler handler = new Handler(Looper.getMainLooper());
        private Activity activity;
        private volatile boolean pending;
        private volatile boolean timedOut;
        private boolean retried;
        private final Runnable timeoutTask = new Runnable() {
            @Override
            public void run() {
                if (!pending) {
                    return;
                }
                pending = false;
                if (hasResponse || responded || requestResponded || loadFinished) {
                    return;
                }
                onAdRequestFailedCallback(activity, "AD_LOAD_TIMEOUT", "",
                        "no answer within " + mTimeout + " ms");
                timedOut = true;
            }
        };

        public AsyncAdRequester(AdRequestConfig config, AdLoadCallback callback) {
            this.requestConfig = config;
            this.config = config;
            this.adRequestConfig = config;
            this.adRequest = config;
            this.loadCallback = callback;
            this.resultCallback = callback;
            this.adLoadCallback = callback;
            this.requestListener = callback;
            this.requestPolicy = config.getPolicy();
            this.mTimeout = config.getTimeout();
        }

        public void requestAd(Activity activity) {
            doRequest(activity);
        }

        public void doRequest(Activity activity) {
            loadAd2(activity);
        }

        public void loadAd2(Activity activity) {
        }

        /** Keeps the activity and, with a time-out set, starts waiting for the answer. */
        public void startTimeout(Activity activity) {
            this.activity = activity;
            if (mTimeout > 0) {
                pending = true;
                handler.postDelayed(timeoutTask, mTimeout);
            }
        }

        public boolean isTimeout() {
            return timedOut;
        }

        public boolean isPending() {
            return pending;
        }

        public boolean isSerialRequest() {
            return isPending();
        }

        public boolean isBiddingRequest() {
            return isPending();
        }

        /** Stops waiting: the answer has come. */
        public void finishRequest() {
            pending = false;
            handler.removeCallbacks(timeoutTask);
        }

        public void onSerialRequestResponded() {
            finishRequest();
        }

        public void notifyBiddingLoaded() {
            finishRequest();
        }

        /** Reports the loaded ads collected in callback. */
        public void notifyLoaded(com.norrinix.AdRequestContext.AdRequestCallback callback) {
            finishRequest();
            callback.setSucceed(true);
            loadCallback.onRequestResult(activity, callback.getResult());
        }

        public void onSerialRequestSuccess(com.norrinix.AdRequestContext.AdRequestCallback callback) {
            notifyLoaded(callback);
        }

        public void onBiddingResponse(com.norrinix.AdRequestContext.AdRequestCallback callback) {
            notifyLoaded(callback);
        }

        /** A load failed while the request is still waited for: requests once more, then gives up. */
        public void retry() {
            if (!retried && isPending()) {
                retried = true;
                hasResponse = responded = requestResponded = loadFinished = false;
                AdLog.debug(TAG, "retry " + config.getAdvType() + " codeId: " + config.getCodeId());
                requestAd(activity);
            } else {
                onAdRequestFailedCallback(activity, "AD_LOAD_FAILED_ON_TIME", "", "no ad after retry");
            }
        }

        public void onSerialRequestFailed() {
            retry();
        }

        public void notifyBiddingFailed() {
            retry();
        }

        /** An ad loaded after the time-out; it was already reported as failed. */
        public void onTimeoutLoaded() {
            AdLog.debug(TAG, "loaded after time-out: " + config.getAdvType());
        }

        public void onTimeoutResult(com.norrinix.AdRequestContext.AdRequestCallback callback) {
            AdLog.debug(TAG, "late result dropped: " + callback.getResult());
        }

        public void onTimeoutFailed() {
            AdLog.debug(TAG, "failed after time-out: " + config.getAdvType());
        }

        /** Reports a failed request (once it has timed out, later failures are only logged). */
        public void onAdRequestFailedCallback(Activity activity, String reason, String code, String message) {
            finishRequest();
            if (timedOut) {
                AdLog.debug(TAG, "failure after time-out: " + reason + " " + code + " " + message);
                return;
            }
            loadCallback.onRequestFailed(activity, AdResult.failure(reason, code, message));
        }

        public void onAdLoadFailedCallback(Activity activity, int code, String message) {
            onAdRequestFailedCallback(activity, "AD_LOAD_FAILED", String.valueOf(code), message);
        }

        public void onNoAdLoaded(Activity activity) {
            onAdRequestFailedCallback(activity, "AD_NO_FILL", "", "no ad in the answer");
        }

        public void onActivityReleased(Activity activity) {
            onAdRequestFailedCallback(activity, "ACTIVITY_RELEASED", "", "activity is gone");
        }

        /** The SupperPolicy holds no policy of the kind the ad type needs. */
        public void onPolicyMissing(Activity activity, String policyName) {
            onAdRequestFailedCallback(activity, "POLICY_NOT_FOUND", "", policyName);
        }

        public void failWithPolicy(Activity activity, String policyName) {
            onPolicyMissing(activity, policyName);
        }

        public void onPolicyNotFound(Activity activity, String policyName) {
            onPolicyMissing(activity, policyName);
        }

        /** The policy is not of the kind the ad type needs. */
        public void onPolicyTypeMismatch(Activity activity, AdRequestPolicy policy) {
            onAdRequestFailedCallback(activity, "POLICY_TYPE_ERROR", "",
                    policy.getTypeName() + " does not fit " + config.getAdvType());
        }

        public void requestWithPolicy(Activity activity, AdRequestPolicy policy) {
            onPolicyTypeMismatch(activity, policy);
        }

        public void onPolicyTypeError(Activity activity, AdRequestPolicy policy) {
            onPolicyTypeMismatch(activity, policy);
        }

        /** The wrapper does not serve the ad type. */
        public void onAdTypeUnsupported(Activity activity) {
            onAdRequestFailedCallback(activity, "AD_TYPE_NOT_SUPPORTED", "",
                    getPlatformName() + " does not serve " + config.getAdvType());
        }

        public void requestDefault(Activity activity) {
            onAdTypeUnsupported(activity);
        }

        public void onAdvTypeNotSupported(Activity activity) {
            onAdTypeUnsupported(activity);
        }
    }
}
