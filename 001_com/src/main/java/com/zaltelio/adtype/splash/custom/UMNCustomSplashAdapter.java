package com.zaltelio.adtype.splash.custom;

import android.content.Context;
import android.view.ViewGroup;

import com.zaltelio.adtype.splash.common.a;
import com.zaltelio.core.bean.BaseAdConfig;
import com.zaltelio.core.common.adapter.AbsBaseAdapter;

/**
 * Base of a network's splash adapter.
 */
public abstract class UMNCustomSplashAdapter extends AbsBaseAdapter {
    public a splashInfo;

    protected void createSplashInfo(BaseAdConfig baseAdConfig) {
        mBaseAdConfig = baseAdConfig;
        adsSlotid = baseAdConfig.mSdkConfig.slotId;
        splashInfo = new a();
        splashInfo.setBaseAdConfig(baseAdConfig);
    }

    public abstract void loadSplashAd(Context context, BaseAdConfig baseAdConfig);

    public abstract void show(ViewGroup viewGroup);

    /** Networks without their own validity check count a loaded splash as valid. */
    public boolean isValid() {
        return true;
    }
}
