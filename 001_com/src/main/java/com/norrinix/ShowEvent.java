package com.norrinix;

/**
 * The ad was shown (exposed) to the user.
 */
public class ShowEvent extends AdEvent {
    /** Also marks the ad's callback as shown, so it is not rendered a second time. */
    @Override
    public void prepare() {
        super.prepare();
        if (adInfo != null && adInfo.getCallBack() != null) {
            adInfo.getCallBack().isAdShown = true;
        }
    }
}
