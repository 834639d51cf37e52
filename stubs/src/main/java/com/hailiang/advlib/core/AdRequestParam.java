// Stand-in for the Hailiang ad SDK (com.hailiang.advlib): what one ad request asks for.
package com.hailiang.advlib.core;

public class AdRequestParam {
    public String adslotID;
    public int adType;
    public ADLoadListener listener;

    public interface ADLoadListener {
        void onADLoaded(IMultiAdObject ad);

        void onAdFailed(String msg);
    }

    public static class Builder {
        private final AdRequestParam param = new AdRequestParam();

        public Builder adslotID(String id) {
            param.adslotID = id;
            return this;
        }

        public Builder adType(int type) {
            param.adType = type;
            return this;
        }

        public Builder adLoadListener(ADLoadListener listener) {
            param.listener = listener;
            return this;
        }

        public AdRequestParam build() {
            return param;
        }
    }
}
