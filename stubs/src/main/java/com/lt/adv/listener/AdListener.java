// Stand-in for the LT ad SDK (com.lt.adv): the listener of its AdManager's ads.
package com.lt.adv.listener;

import com.bytedance.sdk.openadsdk.TTAppDownloadInfo;

/**
 * Callbacks of an ad shown through {@link com.lt.adv.AdManager}.
 */
public interface AdListener {
    void onAdSkip();

    void onAdReady();

    /** code, channel id, ad id, message: the ad could not be requested. */
    void onAdError(int code, int channelId, int adId, String msg);

    /** code, channel id, ad id, message: the ad request came back without an ad. */
    void onAdFailed(int code, int channelId, int adId, String msg);

    void onAdInfo(int channelId, int adId, String msg);

    void onAdClosed(int channelId, String appId, String posId);

    void onDownloadInfo(String msg, TTAppDownloadInfo info);
}
