package com.yd.saas.s2s.mixNative;

import android.view.View;

import com.yd.saas.api.mixNative.NativeMaterial;
import com.yd.saas.s2s.sdk.helper.AdInfoPoJo;

/**
 * Turns S2S ads into the material of the mixed native API.
 */
final class S2SMixNativeHandler {
    private S2SMixNativeHandler() {
    }

    static NativeMaterial adInfoToNativeMaterial(AdInfoPoJo adInfo, View mediaView) {
        return new NativeMaterial(adInfo.title, adInfo.description, adInfo.logo_icon, adInfo.img_url, mediaView);
    }
}
