package com.yd.saas.api.mixNative;

import android.view.View;

/**
 * What a native ad shows: title, text, pictures and, for an express ad, its rendered view.
 */
public class NativeMaterial {
    public final String title;
    public final String description;
    public final String iconUrl;
    public final String imageUrl;
    public final View mediaView;

    public NativeMaterial(String title, String description, String iconUrl, String imageUrl, View mediaView) {
        this.title = title;
        this.description = description;
        this.iconUrl = iconUrl;
        this.imageUrl = imageUrl;
        this.mediaView = mediaView;
    }
}
