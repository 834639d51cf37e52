package com.pelvavik.plugin;

import android.net.Uri;

/**
 * 落地页事件
 */
public interface LandingPageListener {
    void onPageCreated(String createURL);

    void onLandingPage(String goLandingPageURL);

    void onPageOpened(String createURL, Uri openUri);
}
