package com.drameto.manhua.ad.adv.channels.NgAdHelper.bean;

import java.io.Serializable;

/**
 * Cold-start interstitial ad handed to ColdCpAdFragment; kept by TempDealUtil once shown.
 */
public class NgCpAdBean implements Serializable {
    private long showTime;

    public void setShowTime(long showTime) {
        this.showTime = showTime;
    }
}
