// Stand-in for the OPPO (HeyTap) mobile ad SDK: show and click of a bound native ad.
package com.heytap.msp.mobad.api.listener;

public interface INativeAdvanceInteractListener {
    void onClick();

    void onShow();

    void onError(int code, String errorMsg);
}
