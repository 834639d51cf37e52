package com.melratix.view;

import android.content.Context;
import android.widget.FrameLayout;

import com.melratix.model.AdInfo;

/**
 * Container of an ad; it carries the ad unit it shows.
 */
public class CustomViewGroup extends FrameLayout {
    private AdInfo adInfo;

    public CustomViewGroup(Context context) {
        super(context);
    }

    public void setAdInfo(AdInfo adInfo) {
        this.adInfo = adInfo;
    }
}
