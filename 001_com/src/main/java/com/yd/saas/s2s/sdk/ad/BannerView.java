package com.yd.saas.s2s.sdk.ad;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.yd.saas.common.saas.bean.AdSource;
import com.yd.saas.s2s.sdk.helper.AdInfoPoJo;
import com.yd.saas.s2s.sdk.helper.CacheListener;
import com.yd.saas.s2s.sdk.helper.CommReportHelper;
import com.yd.saas.s2s.sdk.helper.OnYqAdListener;
import com.yd.saas.s2s.sdk.helper.S2SYdError;
import com.yd.saas.s2s.sdk.helper.ViewVisibleHelper;
import com.yd.saas.s2s.sdk.helper.YDSDK;

import java.lang.ref.WeakReference;
import java.util.List;

@SuppressLint("ViewConstructor")
public class BannerView extends FrameLayout {
    private final Context mContext;
    private final CacheListener mCacheListener;
    private OnYqAdListener mListener;
    private final String mediaId;
    private ViewVisibleHelper viewVisibleHelper;
    private AdInfoPoJo adPoJo;
    private WeakReference<View> mBannerView;

    public BannerView(Context context, String mediaId, OnYqAdListener listener, CacheListener cacheListener) {
        super(context);
        mContext = context;
        this.mediaId = mediaId;
        mListener = listener;
        mCacheListener = cacheListener;
        this.setLayoutParams(new LayoutParams(-1, -2));
    }

    private void setmBannerView(View mBannerView) {
        this.mBannerView = new WeakReference<>(mBannerView);
    }

    public void destroy() {
        mListener = null;
        if (mBannerView != null && mBannerView.get() != null){
            ((ViewGroup)mBannerView.get().getParent()).removeView(mBannerView.get());
            mBannerView.clear();
        }
        if (viewVisibleHelper != null) {
            viewVisibleHelper.destroy();
            viewVisibleHelper = null;
        }
    }

    public void loadAd(int w, int h, AdSource adSource){
        new YDSDK.Builder(mContext)
                .setKey(mediaId)
                .setWidth(w)
                .setHeight(h)
                .setOnAdListener(new OnYqAdListener() {
                    @Override
                    public void onADExposure() {}

                    @Override
                    public void onAdViewReceived(View adView) {
                        setmBannerView(adView);
                        if (mListener != null) {
                            mListener.onAdViewReceived(adView);

                            if (viewVisibleHelper == null) {
                                viewVisibleHelper = ViewVisibleHelper.bind(adView, () -> {
                                    if (adPoJo != null) {
                                        CommReportHelper.getInstance().reportDisplay(adPoJo, mCacheListener.isCache());
                                    }
                                    if (mListener != null) {
                                        mListener.onADExposure();
                                    }
                                });
                            }
                        }
                    }

                    @Override
                    public void onAdClose(View adView) {}

                    @Override
                    public void onNativeAdReceived(List<AdInfoPoJo> ads) {
                        if (null != ads && ads.size() > 0){
                            adPoJo = ads.get(0);
                            adSource.price = ads.get(0).price;
                            if(ads.get(0).price > 0 && adSource.isApiBidAd){
                                adSource.bidfloor = ads.get(0).price;
                            }
                        }
                        if (mListener != null) {
                            mListener.onNativeAdReceived(ads);
                        }
                    }

                    @Override
                    public void onAdClick(String url) {
                        if(null!=mListener)mListener.onAdClick(url);
                    }

                    @Override
                    public void onAdFailed(S2SYdError error) {
                        if(null!=mListener)mListener.onAdFailed(error);
                    }
                }).build().requestAd(1,adSource);
    }
}
