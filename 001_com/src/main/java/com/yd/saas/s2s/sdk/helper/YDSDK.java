package com.yd.saas.s2s.sdk.helper;

import android.content.Context;
import android.text.TextUtils;

import java.util.List;

import unnamed.ReportContext;

/**
 * An S2S ad request of the yd SDK: built with the placement key, size, count and listener;
 * {@link #requestAd} loads the ads and lays them out (CommLayoutHelper) for the ad type
 * (1 banner, 3 native, 10 template, ...).
 */
public class YDSDK {
    private final Context context;
    private final String key;
    private final int width;
    private final int height;
    private final int adCount;
    private final OnYqAdListener listener;

    private YDSDK(Builder builder) {
        context = builder.context;
        key = builder.key;
        width = builder.width;
        height = builder.height;
        adCount = builder.adCount;
        listener = builder.listener;
        if (ReportContext.context == null && context != null) {
            ReportContext.context = context.getApplicationContext();
        }
    }

    public void requestAd(final int adType, com.yd.saas.common.saas.bean.AdSource adSource) {
        if (TextUtils.isEmpty(key)) {
            if (listener != null) {
                listener.onAdFailed(new S2SYdError(1001, "key is empty"));
            }
            return;
        }
        S2sRequestHelper.getInstance().request(context, key, adType, adCount, width, height, new S2sRequestHelper.Callback() {
            @Override
            public void onAds(List<AdInfoPoJo> ads) {
                CommLayoutHelper helper = new CommLayoutHelper();
                S2sRequestHelper.getInstance().commLayoutHelper = helper;
                helper.viewManager(context, ads, adType, width, height, listener);
            }

            @Override
            public void onError(S2SYdError error) {
                if (listener != null) {
                    listener.onAdFailed(error);
                }
            }
        });
    }

    public static class Builder {
        private final Context context;
        private String key;
        private int width;
        private int height;
        private int adCount = 1;
        private OnYqAdListener listener;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder setKey(String key) {
            this.key = key;
            return this;
        }

        public Builder setWidth(int width) {
            this.width = width;
            return this;
        }

        public Builder setHeight(int height) {
            this.height = height;
            return this;
        }

        public Builder setAdCount(int adCount) {
            this.adCount = adCount;
            return this;
        }

        public Builder setOnAdListener(OnYqAdListener listener) {
            this.listener = listener;
            return this;
        }

        public YDSDK build() {
            return new YDSDK(this);
        }
    }
}
