package com.yd.saas.s2s.sdk.helper;

import android.view.View;

import java.util.List;

public interface OnYqAdListener {
    void onAdViewReceived(View adView);

    void onNativeAdReceived(List<AdInfoPoJo> adList);

    void onAdFailed(S2SYdError ydError);

    void onAdClose(View adView);

    void onAdClick(String url);

    void onADExposure();
}
