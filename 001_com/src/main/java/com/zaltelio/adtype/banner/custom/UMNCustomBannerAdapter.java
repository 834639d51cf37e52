package com.zaltelio.adtype.banner.custom;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.zaltelio.core.bean.BaseAdConfig;
import com.zaltelio.core.common.adapter.AbsBaseAdapter;

/**
 * Base of a network's banner adapter.
 */
public abstract class UMNCustomBannerAdapter extends AbsBaseAdapter {
    /** Refresh interval in seconds handed to networks that rotate banners. */
    public int bannerRefreshTime = 30;

    public abstract void loadBannerAd(Context context, BaseAdConfig baseAdConfig);

    public abstract View getView();

    public abstract void show(ViewGroup viewGroup);
}
