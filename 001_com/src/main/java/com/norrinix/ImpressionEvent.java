package com.norrinix;

/**
 * The app asked to show the ad (before the network reports the show).
 */
public class ImpressionEvent extends AdEvent {
    public ImpressionEvent(AdInfo adInfo) {
        this.adInfo = adInfo;
        prepare();
    }
}
