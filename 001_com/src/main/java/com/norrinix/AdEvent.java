package com.norrinix;

/**
 * An ad event posted on the AdEventBus, for the ad it names.
 */
public class AdEvent {
    public AdInfo adInfo;
    public int resultCode;
    public int reportType;
    public long time;

    /** Stamps the time of the event. */
    public void prepare() {
        time = System.currentTimeMillis();
    }
}
