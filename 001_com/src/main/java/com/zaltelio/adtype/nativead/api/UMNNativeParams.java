package com.zaltelio.adtype.nativead.api;

import com.zaltelio.core.common.BaseDevConfig;

/**
 * Native params: size in dp and style (1 self-rendered, other values template/express).
 */
public class UMNNativeParams extends BaseDevConfig {
    public String slotId;
    public int width;
    public int height;
    public int adStyle;

    public static class Builder {
        private final UMNNativeParams params = new UMNNativeParams();

        public Builder setSlotId(String slotId) {
            params.slotId = slotId;
            return this;
        }

        public UMNNativeParams build() {
            return params;
        }
    }
}
