package com.norrinix.loader.listener;

import com.norrinix.AdInfo;
import com.norrinix.loader.AdInfoBase;

/**
 * Base of the callback objects a wrapper hands the app for a loaded ad. registerAdInfo ties the
 * callback and its AdInfo to each other; destroy releases the ad once.
 */
public abstract class AdCallBack {
    /** Set once the ad has been shown (see ShowEvent). */
    public volatile boolean isAdShown;
    private AdInfo registeredAdInfo;
    private long loadTime;
    private volatile boolean destroyed;

    public void registerAdInfo(AdInfo adInfo) {
        registeredAdInfo = adInfo;
        loadTime = System.currentTimeMillis();
        adInfo.setCallBack(this);
    }

    /** The AdInfo this callback was registered with. */
    public AdInfo getRegisteredAdInfo() {
        return registeredAdInfo;
    }

    public AdInfoBase getAdInfo() {
        AdInfoBase base = new AdInfoBase();
        if (registeredAdInfo != null) {
            base.setParams(registeredAdInfo);
        }
        return base;
    }

    public String getUUID() {
        return registeredAdInfo == null ? null : registeredAdInfo.getUuid();
    }

    /** Time the ad was loaded and its rendering could start. */
    public long getStartRenderTime() {
        return loadTime;
    }

    public boolean isAdValidity() {
        return isAdValidity(60);
    }

    /** Whether the ad is still usable: loaded less than the given minutes ago and not destroyed. */
    public boolean isAdValidity(int minutes) {
        return !destroyed && System.currentTimeMillis() - loadTime < minutes * 60_000L;
    }

    public boolean isDestroyed() {
        return destroyed;
    }

    /** Releases the ad; later calls and uses of the callback are ignored. */
    public synchronized void destroy() {
        if (!destroyed) {
            releaseAd();
            destroyed = true;
        }
    }

    public void releaseAd() {
    }

    public void sendWinNotification(int secondPrice, int adnId) {
    }

    public void sendLossNotification(int winPrice, int lossReason, String winAdnId) {
    }
}
