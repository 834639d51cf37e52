package com.yd.saas.common.util;

import android.widget.ImageView;

public final class ImageLoadManager {
    private static final ImageLoadManager INSTANCE = new ImageLoadManager();

    private ImageLoadManager() {
    }

    public static ImageLoadManager getInstance() {
        return INSTANCE;
    }

    public void loadImage(String url, ImageView view) {
        ImageLoader.load(url, view::setImageBitmap, null);
    }
}
