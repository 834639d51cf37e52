// Stand-in for the JD ad SDK (JADYun) ad slot description.
package com.jd.ad.sdk.dl.model;

public class JADSlot {
    private final Builder builder;

    private JADSlot(Builder builder) {
        this.builder = builder;
    }

    public String getSlotID() {
        return builder.slotId;
    }

    public int getSkipTime() {
        return builder.skipTime;
    }

    public boolean isCloseButtonHidden() {
        return builder.closeButtonHidden;
    }

    public static class Builder {
        private String slotId;
        private float width;
        private float height;
        private int skipTime;
        private boolean closeButtonHidden;

        public Builder setSlotID(String slotId) {
            this.slotId = slotId;
            return this;
        }

        public Builder setSize(float width, float height) {
            this.width = width;
            this.height = height;
            return this;
        }

        public Builder setImageSize(float width, float height) {
            return setSize(width, height);
        }

        public Builder setTolerateTime(float tolerateTime) {
            return this;
        }

        public Builder setSkipTime(int skipTime) {
            this.skipTime = skipTime;
            return this;
        }

        public Builder setSplashClickAreaType(int type) {
            return this;
        }

        public Builder setCloseButtonHidden(boolean hidden) {
            this.closeButtonHidden = hidden;
            return this;
        }

        public Builder setAdType(int adType) {
            return this;
        }

        public JADSlot build() {
            return new JADSlot(this);
        }
    }
}
