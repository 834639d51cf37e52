// Stand-in for the OPPO (HeyTap) mobile ad SDK: size of a template native ad in dp.
package com.heytap.msp.mobad.api.params;

public class NativeAdSize {
    public final int widthInDp;
    public final int heightInDp;

    private NativeAdSize(int widthInDp, int heightInDp) {
        this.widthInDp = widthInDp;
        this.heightInDp = heightInDp;
    }

    public static class Builder {
        private int width;
        private int height;

        public Builder setWidthInDp(int width) {
            this.width = width;
            return this;
        }

        public Builder setHeightInDp(int height) {
            this.height = height;
            return this;
        }

        public NativeAdSize build() {
            return new NativeAdSize(width, height);
        }
    }
}
