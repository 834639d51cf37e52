/*
 * Requests ads for a media id and turns the returned native ad data into template views, passing
 * results and events on to the caller's listener. The constructor builds the template manager with
 * a bridge that turns its click, show and close callbacks into calls on that listener. loadAd then
 * sends a YDSDK request whose listener hands the returned ads to the manager's buildView with the
 * given width. It delivers the first built view, or a failure when nothing could be rendered.
 */
package com.yd.saas.s2s.sdk.ad.template;

import android.content.Context;
import android.view.View;

import com.yd.saas.common.saas.bean.AdSource;
import com.yd.saas.s2s.sdk.helper.AdInfoPoJo;
import com.yd.saas.s2s.sdk.helper.CacheListener;
import com.yd.saas.s2s.sdk.helper.OnYqAdListener;
import com.yd.saas.s2s.sdk.helper.S2SYdError;
import com.yd.saas.s2s.sdk.helper.YDSDK;

import java.util.List;

public class S2STemplateAD {

    private Context mContext;

    private S2STemplateADManager mManager;

    private OnYqAdListener mListener;

    private String mMediaId;

    public S2STemplateAD(Context mContext, String mediaId, OnYqAdListener yqAdListener, CacheListener cacheListener) {
        this.mContext = mContext;
        this.mMediaId = mediaId;
        mListener = yqAdListener;
        // The manager's clickType and showType arguments are dropped; only queryParams and the
        // closed view reach the caller.
        mManager = new S2STemplateADManager(mContext, cacheListener, new S2STemplateADManager.OnClickListener() {
            @Override
            public void onClick(int clickType, String queryParams) {
                if (mListener != null) {
                    mListener.onAdClick(queryParams);
                }
            }

            @Override
            public void onShow(int showType) {
                if (mListener != null) {
                    mListener.onADExposure();
                }
            }

            @Override
            public void onClose(View view) {
                if (mListener != null) {
                    mListener.onAdClose(view);
                }
            }

        });
    }

    /**
     * width is used only by the manager's buildView for the template views, not by the request
     * itself.
     */
    public void loadAd(AdSource adSource, int width) {
        new YDSDK.Builder(mContext).setKey(mMediaId).setOnAdListener(new OnYqAdListener() {
            // Left empty on purpose in effect: views reach the caller only from
            // onNativeAdReceived, after the manager renders them.
            @Override
            public void onAdViewReceived(View adView) {

            }

            @Override
            public void onNativeAdReceived(List<AdInfoPoJo> adList) {
                // When the manager or listener is null, received ads are dropped silently and no
                // callback fires.
                if (mManager != null && mListener != null) {
                    List<View> viewList = mManager.buildView(width, adList);
                    // A null or empty view list becomes a failure with code 0, so the caller
                    // always gets either a view or an error once both collaborators exist.
                    if (viewList == null || viewList.isEmpty()) {
                        mListener.onAdFailed(new S2SYdError(0, "模板视图渲染失败"));
                    } else {
                        if (adList != null && adList.size() > 0 && adList.get(0) != null) {
                            // For API-bid sources the first ad's price is copied into
                            // adSource.price, while bidfloor changes only for a positive price;
                            // e.g. price 0 sets price to 0 and keeps the old bidfloor, and price
                            // 12 sets both to 12.
                            if (adSource.isApiBidAd) {
                                adSource.price = adList.get(0).price;
                                if (adList.get(0).price > 0) {
                                    adSource.bidfloor = adList.get(0).price;
                                }
                            }
                        }
                        // Only the first built view is delivered; any further views in the list
                        // are discarded.
                        mListener.onAdViewReceived(viewList.get(0));
                    }
                }
            }

            @Override
            public void onAdFailed(S2SYdError ydError) {
                if (mListener != null) {
                    mListener.onAdFailed(ydError);
                }
            }

            @Override
            public void onAdClose(View adView) {
                if (mListener != null) {
                    mListener.onAdClose(adView);
                }
            }

            @Override
            public void onAdClick(String queryParams) {
                if (mListener != null) {
                    mListener.onAdClick(queryParams);
                }
            }

            @Override
            public void onADExposure() {
                if (mListener != null) {
                    mListener.onADExposure();
                }
            }
        }).build().requestAd(10, adSource);
    }
}
