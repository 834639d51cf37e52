package com.norrinix;

import android.app.Activity;
import android.content.Context;

import com.norrinix.wrapper.RequestSDKWrapper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The core that runs ad requests through the network wrappers. It makes a wrapper with the app context
 * and inits it with its settings; for a request it has the wrapper make a requester for the
 * config, starts the request's time-out and the request, and the requester answers through the given
 * AdLoadCallback with the ads collected in the config's AdRequestCallback.
 */
public class AdRequestContext {
    private static final String TAG = "AdRequestContext";
    /** Makes the wrapper of an ad network with the app context and inits it with its settings. */
    public static RequestSDKWrapper createWrapper(Context context, Class<? extends RequestSDKWrapper> type,
            Map<String, Object> settings) {
        RequestSDKWrapper wrapper;
        try {
            wrapper = type.getConstructor(Context.class).newInstance(context.getApplicationContext());
        } catch (ReflectiveOperationException e) {
            throw new IllegalArgumentException("cannot make wrapper " + type.getName(), e);
        }
        wrapper.init(settings == null ? new HashMap<String, Object>() : settings);
        return wrapper;
    }

    public static RequestSDKWrapper.AsyncAdRequester request(Activity activity, RequestSDKWrapper wrapper,
            AdRequestConfig config, AdLoadCallback loadCallback) {
        config.setCallback(new AdRequestCallback());
        RequestSDKWrapper.AsyncAdRequester requester = wrapper.createRequester(config, loadCallback);
        if (requester == null) {
            loadCallback.onRequestFailed(activity, AdResult.failure("REQUESTER_MISSING", "",
                    wrapper.getPlatformName() + " made no requester"));
            return null;
        }
        AdLog.debug(TAG, "request " + wrapper.getPlatformName() + " " + config.getAdvType()
                + " codeId: " + config.getCodeId());
        requester.startTimeout(activity);
        try {
            requester.requestAd(activity);
        } catch (Throwable t) {
            requester.onAdRequestFailedCallback(activity, "REQUEST_IO_EXCEPTION", "0", ErrorUtils.describe(t));
        }
        return requester;
    }

    /**
     * Collects the ads one request loads and makes the AdResult the requester reports.
     */
    public static class AdRequestCallback {
        private final List<AdInfo> adInfos = new ArrayList<>();
        private boolean succeed;

        public synchronized void addAdInfo(AdInfo adInfo) {
            if (!adInfos.contains(adInfo)) {
                adInfos.add(adInfo);
            }
        }

        public void setAdInfo(AdInfo adInfo) {
            addAdInfo(adInfo);
        }

        public void setSucceed(boolean succeed) {
            this.succeed = succeed;
        }

        public void setSuccess(boolean success) {
            setSucceed(success);
        }

        public void setRequestFinished(boolean finished) {
            setSucceed(finished);
        }

        public synchronized AdResult getResult() {
            return new AdResult(succeed, new ArrayList<>(adInfos), null, null, null);
        }

        public AdResult getResponse() {
            return getResult();
        }

        public AdResult getAdResponse() {
            return getResult();
        }
    }
}
