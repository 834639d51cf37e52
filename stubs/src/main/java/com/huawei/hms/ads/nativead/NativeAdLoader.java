// Stand-in for the Huawei Ads SDK (HMS Ads Kit) native ad loader: a load answers a moment later with
// one placeholder NativeAd, or onAdFailed for an empty ad id.
package com.huawei.hms.ads.nativead;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.huawei.hms.ads.AdListener;
import com.huawei.hms.ads.AdParam;

public class NativeAdLoader {
    private final Builder builder;

    private NativeAdLoader(Builder builder) {
        this.builder = builder;
    }

    public void loadAd(AdParam adParam) {
        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
            @Override
            public void run() {
                AdListener adListener = builder.adListener;
                if (TextUtils.isEmpty(builder.adId)) {
                    if (adListener != null) {
                        adListener.onAdFailed(AdParam.ERROR_CODE_INVALID_REQUEST);
                    }
                    return;
                }
                if (builder.loadedListener != null) {
                    builder.loadedListener.onNativeAdLoaded(new NativeAd(builder.adId, adListener));
                }
                if (adListener != null) {
                    adListener.onAdLoaded();
                }
            }
        }, 100);
    }

    public static class Builder {
        private final String adId;
        private NativeAd.NativeAdLoadedListener loadedListener;
        private AdListener adListener;

        public Builder(Context context, String adId) {
            this.adId = adId;
        }

        public Builder setNativeAdLoadedListener(NativeAd.NativeAdLoadedListener listener) {
            this.loadedListener = listener;
            return this;
        }

        public Builder setAdListener(AdListener adListener) {
            this.adListener = adListener;
            return this;
        }

        public Builder setNativeAdOptions(NativeAdConfiguration configuration) {
            return this;
        }

        public NativeAdLoader build() {
            return new NativeAdLoader(this);
        }
    }
}
