// Stand-in for the Huawei Ads SDK (HMS Ads Kit) native ad request options.
package com.huawei.hms.ads.nativead;

import com.huawei.hms.ads.VideoConfiguration;

public class NativeAdConfiguration {
    public static class Builder {
        public Builder setVideoConfiguration(VideoConfiguration videoConfiguration) {
            return this;
        }

        public Builder setChoicesPosition(int position) {
            return this;
        }

        public Builder setAdSize(com.huawei.hms.ads.AdSize adSize) {
            return this;
        }

        public Builder setRequestMultiImages(boolean multiImages) {
            return this;
        }

        public NativeAdConfiguration build() {
            return new NativeAdConfiguration();
        }
    }
}
