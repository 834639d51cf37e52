// Stand-in for the Tencent ad SDK (com.qq.e): video play options.
package com.qq.e.ads.cfg;

public class VideoOption {
    public final int autoPlayPolicy;
    public final boolean autoPlayMuted;

    VideoOption(Builder builder) {
        autoPlayPolicy = builder.autoPlayPolicy;
        autoPlayMuted = builder.autoPlayMuted;
    }

    public static class Builder {
        int autoPlayPolicy;
        boolean autoPlayMuted;

        public Builder setAutoPlayPolicy(int policy) {
            autoPlayPolicy = policy;
            return this;
        }

        public Builder setAutoPlayMuted(boolean muted) {
            autoPlayMuted = muted;
            return this;
        }

        public VideoOption build() {
            return new VideoOption(this);
        }
    }
}
