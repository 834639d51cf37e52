package com.yd.saas.s2s.sdk.ad;

import android.content.Context;
import android.view.View;

import com.yd.saas.common.saas.bean.AdSource;
import com.yd.saas.s2s.sdk.helper.AdInfoPoJo;
import com.yd.saas.s2s.sdk.helper.OnYqAdListener;
import com.yd.saas.s2s.sdk.helper.S2SYdError;
import com.yd.saas.s2s.sdk.helper.YDSDK;

import java.util.List;

public class NativeReq {
    public NativeReq(AdSource adSource, Context context, String key, int count, OnYqAdListener listener){
        new YDSDK.Builder(context)
                .setKey(key)
                .setAdCount(count)
                .setOnAdListener(new OnYqAdListener() {
                    @Override
                    public void onADExposure() {
                        if(null!=listener)listener.onADExposure();
                    }

                    @Override
                    public void onAdViewReceived(View adView) {
                        if(null!=listener)listener.onAdViewReceived(adView);
                    }

                    @Override
                    public void onAdClose(View adView) {
                    }

                    @Override
                    public void onNativeAdReceived(List<AdInfoPoJo> ads) {
                        if (null != ads && ads.size() > 0){
                            adSource.price = ads.get(0).price;
                            if(ads.get(0).price > 0 && adSource.isApiBidAd){
                                adSource.bidfloor = ads.get(0).price;
                            }
                        }
                        if(null!=listener)listener.onNativeAdReceived(ads);
                    }

                    @Override
                    public void onAdClick(String url) {
                        if(null!=listener)listener.onAdClick(url);
                    }

                    @Override
                    public void onAdFailed(S2SYdError error) {
                        if(null!=listener)listener.onAdFailed(error);
                    }
                }).build().requestAd(3,adSource);
    }
}
