// Stand-in for the OPPO (HeyTap) mobile ad SDK: video events of a native ad.
package com.heytap.msp.mobad.api.listener;

public interface INativeAdvanceMediaListener {
    void onVideoPlayStart();

    void onVideoPlayComplete();

    void onVideoPlayError(int code, String errorMsg);
}
