package com.obvaro.sdk;

/**
 * Events of a {@link DmBanner}.
 */
public interface BayesBannerListener {
    void onAdReady();

    void onAdShow();

    void onAdClick();

    void onAdFailed();

    void onAdReportOk(int actId);

    void onAdReportFailed(int actId);
}
