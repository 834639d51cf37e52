package com.norrinix;

/**
 * The user gave feedback on the ad: the reason chosen in the dislike dialog.
 */
public class DislikeEvent extends AdEvent {
    public final String reason;

    public DislikeEvent(AdInfo adInfo, String reason) {
        this.adInfo = adInfo;
        this.reason = reason;
        prepare();
    }
}
