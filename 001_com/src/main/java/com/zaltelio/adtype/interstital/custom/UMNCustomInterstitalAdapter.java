package com.zaltelio.adtype.interstital.custom;

import android.app.Activity;
import android.content.Context;

import com.zaltelio.core.bean.BaseAdConfig;
import com.zaltelio.core.common.adapter.AbsBaseAdapter;

/**
 * Base of a network's interstitial adapter.
 */
public abstract class UMNCustomInterstitalAdapter extends AbsBaseAdapter {
    public Context mContext;

    public abstract void loadInterstitalAd(Context context, BaseAdConfig baseAdConfig);

    public abstract void show(Activity activity);
}
