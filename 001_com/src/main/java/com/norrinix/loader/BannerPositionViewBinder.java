package com.norrinix.loader;

/**
 * A native ad layout shown in a banner slot of the given height (dp).
 */
public class BannerPositionViewBinder extends NativeViewBinder {
    private final int height;

    public BannerPositionViewBinder(Builder builder, int height) {
        super(builder);
        this.height = height;
    }

    public int getHeight() {
        return height;
    }
}
