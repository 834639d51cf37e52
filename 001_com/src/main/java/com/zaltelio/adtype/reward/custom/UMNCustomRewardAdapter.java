package com.zaltelio.adtype.reward.custom;

import android.app.Activity;
import android.content.Context;

import com.zaltelio.core.bean.BaseAdConfig;
import com.zaltelio.core.common.adapter.AbsBaseAdapter;

/**
 * Base of a network's rewarded video adapter.
 */
public abstract class UMNCustomRewardAdapter extends AbsBaseAdapter {
    public Context mContext;
    /** Set once the load was reported; later failures are show errors. */
    public boolean isLoadSuc;

    public abstract void loadRewardAd(Context context, BaseAdConfig baseAdConfig);

    public abstract void show(Activity activity);

    /** Networks without their own validity check count a loaded ad as valid. */
    public boolean isValid() {
        return true;
    }
}
