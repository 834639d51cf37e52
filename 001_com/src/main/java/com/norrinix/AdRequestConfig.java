package com.norrinix;

import com.norrinix.loader.policy.AdRequestPolicy;

/**
 * One ad request as the core hands it to a wrapper: the network's code (slot) id, the ad type, the
 * policy with the app's listener, the callback that collects the loaded ads and the time-out. The three
 * wrappers read the same values under different names; each name below leads to one value.
 */
public class AdRequestConfig {
    /** Time-out of a request in ms when none is set. */
    public static final int DEFAULT_TIMEOUT = 5000;

    private final String codeId;
    private final String advType;
    private AdRequestPolicy policy;
    private AdRequestContext.AdRequestCallback callback = new AdRequestContext.AdRequestCallback();
    private AdInfo adInfo;
    private int timeout = DEFAULT_TIMEOUT;
    private int defaultWidth;
    private int defaultHeight;

    public AdRequestConfig(String codeId, String advType, AdRequestPolicy policy) {
        this.codeId = codeId;
        this.advType = advType;
        this.policy = policy;
    }

    public String getCodeId() {
        return codeId;
    }

    public String getLocalPositionId() {
        return codeId;
    }

    public String getAdCodeId() {
        return codeId;
    }

    public String getAdvType() {
        return advType;
    }

    public String getAdsAdvType() {
        return advType;
    }

    public AdRequestPolicy getPolicy() {
        return policy;
    }

    public AdRequestPolicy getRequestPolicy() {
        return policy;
    }

    public AdRequestPolicy getAdRequestPolicy() {
        return policy;
    }

    public void setPolicy(AdRequestPolicy policy) {
        this.policy = policy;
    }

    public void setRequestPolicy(AdRequestPolicy policy) {
        setPolicy(policy);
    }

    public void setAdRequestPolicy(AdRequestPolicy policy) {
        setPolicy(policy);
    }

    public AdRequestContext.AdRequestCallback getCallback() {
        return callback;
    }

    public AdRequestContext.AdRequestCallback getRequestCallback() {
        return callback;
    }

    public AdRequestContext.AdRequestCallback getAdRequestCallback() {
        return callback;
    }

    void setCallback(AdRequestContext.AdRequestCallback callback) {
        this.callback = callback;
    }

    /** A new AdInfo for each ad a wrapper builds. */
    public AdInfo createAdInfo() {
        return new AdInfo(codeId, advType);
    }

    public AdInfo generateAdInfo() {
        return createAdInfo();
    }

    /** The request's own AdInfo, the same one on every call. */
    public synchronized AdInfo getAdInfo() {
        if (adInfo == null) {
            adInfo = createAdInfo();
        }
        return adInfo;
    }

    public int getTimeout() {
        return timeout;
    }

    /** Time-out in ms; 0 lets the request wait for the network's answer however long it takes. */
    public void setTimeout(int timeout) {
        this.timeout = timeout;
    }

    public int getDefaultWidth() {
        return defaultWidth;
    }

    public int getAdWidth() {
        return defaultWidth;
    }

    public int getDefaultHeight() {
        return defaultHeight;
    }

    public int getAdHeight() {
        return defaultHeight;
    }

    public boolean isVideoStartMuted() {
        return true;
    }

    public boolean isCacheAd() {
        return false;
    }
}
