package com.zaltelio.core.bean;

import com.zaltelio.core.common.BaseDevConfig;

/**
 * One slot config: the network settings and the params the developer gave for the ad format.
 */
public class BaseAdConfig {
    public SdkConfig mSdkConfig;
    public BaseDevConfig devConfig;
    public BiddingPriceConfig biddingPriceConfig;
}
