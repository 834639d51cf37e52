package com.zaltelio.core.common;

import com.zaltelio.core.bean.BaseAdConfig;

/**
 * What the core hands back for a loaded ad: the slot config it came from and its price.
 */
public class BaseAdInfo {
    /** 1: the material must be fetched before the ad counts as loaded. */
    public int checkMaterialStatus;
    /** hashCode of the banner adapter that filled this info. */
    public int bannerAdapterHashCode;
    private int biddingEcpm;
    private BaseAdConfig baseAdConfig;

    public int getBiddingEcpm() {
        return biddingEcpm;
    }

    public void setBiddingEcpm(int biddingEcpm) {
        this.biddingEcpm = biddingEcpm;
    }

    public BaseAdConfig getBaseAdConfig() {
        return baseAdConfig;
    }

    public void setBaseAdConfig(BaseAdConfig baseAdConfig) {
        this.baseAdConfig = baseAdConfig;
    }
}
