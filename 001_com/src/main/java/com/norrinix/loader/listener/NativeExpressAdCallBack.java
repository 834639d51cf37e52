package com.norrinix.loader.listener;

import android.app.Activity;
import android.view.View;

/**
 * A loaded template (express) feed ad: getExpressAdView gives its rendered view.
 */
public abstract class NativeExpressAdCallBack extends AdCallBack {
    public abstract View getExpressAdView();

    public void renderView() {
    }

    public void setDislikeContext(Activity activity) {
    }

    public void setDislikeContext(Activity activity, OnDislikeListener listener) {
    }
}
