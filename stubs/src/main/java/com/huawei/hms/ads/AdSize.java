// Stand-in for the Huawei Ads SDK (HMS Ads Kit) ad size in dp.
package com.huawei.hms.ads;

public class AdSize {
    private final int width;
    private final int height;

    public AdSize(int width, int height) {
        this.width = width;
        this.height = height;
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }
}
