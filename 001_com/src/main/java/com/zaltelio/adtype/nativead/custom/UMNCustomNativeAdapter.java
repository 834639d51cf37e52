package com.zaltelio.adtype.nativead.custom;

import android.content.Context;

import com.zaltelio.adtype.nativead.common.NativeAdInfo;
import com.zaltelio.core.bean.BaseAdConfig;
import com.zaltelio.core.common.adapter.AbsBaseAdapter;

/**
 * Base of a network's native adapter; a load answers with nativeInfo holding the ads.
 */
public abstract class UMNCustomNativeAdapter extends AbsBaseAdapter {
    public NativeAdInfo nativeInfo;

    protected void createNativeInfo(BaseAdConfig baseAdConfig) {
        mBaseAdConfig = baseAdConfig;
        adsSlotid = baseAdConfig.mSdkConfig.slotId;
        nativeInfo = newInfo();
        nativeInfo.setAbsBaseAdapter(this);
        nativeInfo.setBaseAdConfig(baseAdConfig);
        nativeInfo.adType = "3";
    }

    protected NativeAdInfo newInfo() {
        return new NativeAdInfo<UMNCustomNativeAdapter>();
    }

    public abstract void loadCustomAd(Context context, BaseAdConfig baseAdConfig, Object... objects);

    @Override
    public void destory() {
    }
}
