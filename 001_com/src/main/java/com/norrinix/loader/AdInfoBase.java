package com.norrinix.loader;

import com.norrinix.AdInfo;

/**
 * What a callback object shows the app of its ad.
 */
public class AdInfoBase {
    private String uuid;
    private String title;

    public void setParams(AdInfo adInfo) {
        uuid = adInfo.getUuid();
        title = adInfo.getTitle();
    }

    public String getUuid() {
        return uuid;
    }

    public String getTitle() {
        return title;
    }
}
