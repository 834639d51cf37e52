// Stand-in for the Tencent ad SDK (com.qq.e): the size asked for a native express ad.
package com.qq.e.ads.nativ;

public class ADSize {
    public final int width, height;

    public ADSize(int width, int height) {
        this.width = width;
        this.height = height;
    }
}
