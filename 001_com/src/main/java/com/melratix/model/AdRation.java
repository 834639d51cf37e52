package com.melratix.model;

import android.content.Context;

/**
 * An ad unit of the config with the context of its latest load.
 */
public class AdRation {
    private final AdInfo adConfig;
    private Context context;

    public AdRation(AdInfo adConfig) {
        this.adConfig = adConfig;
    }

    public AdInfo getAdConfig() {
        return adConfig;
    }

    public Context getContext() {
        return context;
    }

    public void setContext(Context context) {
        this.context = context;
    }
}
