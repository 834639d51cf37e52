package com.norrinix.wrapper;

import com.norrinix.AdEventBus;
import com.norrinix.DislikeDialog;
import com.norrinix.DislikeEvent;

/**
 * The reason chosen in the dislike dialog of a JD native ad, posted as a DislikeEvent.
 */
public class JDSDKWrapper$JDAdRequester$4$a$a implements DislikeDialog.DislikeListener {
    public final NativeAdCallback adCallback;

    public JDSDKWrapper$JDAdRequester$4$a$a(NativeAdCallback adCallback) {
        this.adCallback = adCallback;
    }

    @Override
    public void click(DislikeDialog.DislikeItem item) {
        AdEventBus.getInstance().post(adCallback.loadListener.adRequester.outer.context,
                new DislikeEvent(adCallback.adInfo, item.getText()));
    }
}
