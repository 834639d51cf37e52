// Stand-in for the Huawei Ads SDK (HMS Ads Kit) video of a native ad.
package com.huawei.hms.ads;

public class Video {
    private final int duration;

    public Video(int duration) {
        this.duration = duration;
    }

    public int getDuration() {
        return duration;
    }
}
