package com.zaltelio.core.common.adapter;

import com.zaltelio.core.bean.BaseAdConfig;
import com.zaltelio.core.bean.BiddingPriceConfig;
import com.zaltelio.core.common.AdEventListener;
import com.zaltelio.core.common.AdLoadListener;
import com.zaltelio.core.common.BaseAdInfo;
import com.zaltelio.utils.log.LogUtil;

/**
 * Base of every network adapter: the slot it loads, the caller's listeners and the info handed
 * back with each result.
 */
public abstract class AbsBaseAdapter {
    public static final String TAG = "----UMNAdapter";
    protected final String customTag = "----";

    public BaseAdConfig mBaseAdConfig;
    public String adsSlotid;
    public AdLoadListener loadListener;
    public AdEventListener eventListener;
    public BiddingPriceConfig biddingPriceConfig;
    /** Set once the network answered a load. */
    public boolean hasCallBack;
    public BaseAdInfo absUbixInfo;

    public void setLoadListener(AdLoadListener loadListener) {
        this.loadListener = loadListener;
    }

    public void setEventListener(AdEventListener eventListener) {
        this.eventListener = eventListener;
    }

    public void setBiddingPriceConfig(BiddingPriceConfig biddingPriceConfig) {
        this.biddingPriceConfig = biddingPriceConfig;
    }

    protected void createADInfo(BaseAdConfig baseAdConfig) {
        mBaseAdConfig = baseAdConfig;
        adsSlotid = baseAdConfig.mSdkConfig.slotId;
        absUbixInfo = new BaseAdInfo();
        absUbixInfo.setBaseAdConfig(baseAdConfig);
    }

    protected void showLog(String tag, String msg) {
        LogUtil.debug(tag, msg);
    }

    public abstract void destory();
}
