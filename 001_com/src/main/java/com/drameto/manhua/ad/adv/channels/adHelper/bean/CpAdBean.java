package com.drameto.manhua.ad.adv.channels.adHelper.bean;

import java.io.Serializable;

/**
 * Interstitial ("cp") or splash ad handed to the hot-start ad screen: its slot and the URL its
 * show is reported to.
 */
public class CpAdBean implements Serializable {
    private int slotId;
    private String reportUrl;

    public int getSlotId() {
        return slotId;
    }

    public void setSlotId(int slotId) {
        this.slotId = slotId;
    }

    public String getReportUrl() {
        return reportUrl;
    }
}
