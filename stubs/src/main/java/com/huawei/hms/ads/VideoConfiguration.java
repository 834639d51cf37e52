// Stand-in for the Huawei Ads SDK (HMS Ads Kit) video options of a native ad request.
package com.huawei.hms.ads;

public class VideoConfiguration {
    private final boolean startMuted;

    private VideoConfiguration(boolean startMuted) {
        this.startMuted = startMuted;
    }

    public static class Builder {
        private boolean startMuted = true;

        public Builder setStartMuted(boolean startMuted) {
            this.startMuted = startMuted;
            return this;
        }

        public VideoConfiguration build() {
            return new VideoConfiguration(startMuted);
        }
    }
}
