/*
 * Wraps one template-rendered (express) native ad from the SDK. loadAd converts the configured dp
 * size to pixels and builds an LXNativeExpress. When the ad loads, the first result is kept in
 * expressInfo and its eCPM is recorded if bidding is on. This object is then handed back as the
 * only entry of nativeInfo.adList. getAdMediaView and regist both use the stored expressInfo, so
 * they work only after a successful load. regist forwards exposure, click, close and video events
 * to the base notify methods.
 */
package com.zaltelio.network.lenovo;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.lenovo.sdk.ads.LXError;
import com.lenovo.sdk.ads.nativ.LXNativeExpress;
import com.lenovo.sdk.ads.nativ.LXNativeExpressData;
import com.lenovo.sdk.ads.nativ.LXNativeExpressEventListener;
import com.lenovo.sdk.ads.nativ.LXNativeExpressLoadListener;
import com.lenovo.sdk.ads.nativ.LXNativeExpressMediaListener;
import com.zaltelio.adtype.nativead.api.UMNNativeParams;
import com.zaltelio.adtype.nativead.common.NativeAdInfo;
import com.zaltelio.adtype.nativead.custom.UMNCustomNativeAd;
import com.zaltelio.core.bean.UMNNativeExtraInfo;
import com.zaltelio.core.common.AdLoadListener;
import com.zaltelio.core.utils.SizeUtils;
import com.zaltelio.core.utils.error.AdError;
import com.zaltelio.utils.log.LogUtil;

import java.util.ArrayList;
import java.util.List;

public class LxNativeExpress extends UMNCustomNativeAd {
    public final String TAG = "----" + this.getClass().getSimpleName();
    /**
     * Assigned only in onADLoaded. Until then it is null, and getAdMediaView catches the failure
     * and returns null.
     */
    private LXNativeExpressData expressInfo;
    private Context context;

    public LxNativeExpress(Context context) {
        this.context = context;
    }


    @Override
    public View getAdMediaView(Object... viewSize) {

        View view = null;
        try {
            showLog(TAG, "------getAdMediaView--Lx");
            view = expressInfo.getExpressView();
        } catch (Throwable e) {
            showLog(TAG, "------getAdMediaView Throwable " + e.getMessage());
        }
        return view;
    }

    public void loadAd(final NativeAdInfo nativeInfo, UMNNativeParams baseDevConfig, String mSlotId, final AdLoadListener loadListener) {
        // The defaults -1 and -2 match ViewGroup.LayoutParams MATCH_PARENT and WRAP_CONTENT and
        // stay in place when width or height is 0 or less. For example, width 320 becomes
        // dpToPx(320), which is 960 px at density 3, while height 0 keeps -2.
        int expressWidth = -1;
        int expressHeight = -2;
        int width = baseDevConfig.width;
        if (width > 0) {
            expressWidth = SizeUtils.dpToPx((float) width);
        }
        int height = baseDevConfig.height;
        if (height > 0) {
            expressHeight = SizeUtils.dpToPx((float) height);
        }

        LogUtil.debug(TAG, "lenovo express height dp:" + expressHeight);

        // Kept on the base class fields, and the load callbacks below also use the final
        // parameters.
        this.loadListener = loadListener;
        this.configInfo = nativeInfo;
        showLog(TAG, "------load mubixSlotId: " + mSlotId);

        LXNativeExpress expressAD =
                new LXNativeExpress((Activity) context, mSlotId, new LXNativeExpressLoadListener() {
                    @Override
                    public void onADLoaded(List<LXNativeExpressData> adData) {
                        showLog(TAG, "------load adLoaded: " + adData.size());

                        // Only the first returned ad is used and any others are ignored.
                        if (loadListener != null) {
                            expressInfo = adData.get(0);
                            // When bidType is 1, the SDK's eCPM is copied onto nativeInfo as the
                            // bidding price.
                            if(nativeInfo.getBaseAdConfig().mSdkConfig.bidType == 1){
                                showLog(TAG, "----price:"+expressInfo.getECPM());
                                nativeInfo.setBiddingEcpm(expressInfo.getECPM());
                            }
                            // This adapter itself becomes the single ad in the list, so later
                            // getAdMediaView and regist calls on that entry reach this instance
                            // and its expressInfo.
                            ArrayList<UMNCustomNativeAd> result = new ArrayList<>();
                            result.add(LxNativeExpress.this);
                            nativeInfo.adList = result;
                            if (loadListener != null) {
                                loadListener.onAdLoaded(nativeInfo);
                            }
                        }
                    }

                    @Override
                    public void onFailed(LXError error) {
                        showLog(TAG, "------load loadFailed: " + error.getErrorCode()+error.getErrorMsg());


                        if (loadListener != null) {
                            // Every SDK failure becomes a -1000 no-fill error that keeps the SDK's
                            // message as the platform message.
                            loadListener.onNoAdError(new AdError("-1000",
                                    "没有广告填充",
                                    "-1000",
                                    error.getErrorMsg()).withAdInfo(nativeInfo));
                        }
                    }
                });
        // The size is applied before loadExpressAD starts the request.
        expressAD.setExpressViewSize(expressWidth, expressHeight);
        expressAD.loadExpressAD();
    }


    @Override
    public void onResume() {
        super.onResume();

    }


    @Override
    public void regist(final ViewGroup rootLayout, final UMNNativeExtraInfo extraInfo) {

        try {
            // rootLayout and extraInfo are not used; this only attaches listeners, and the view
            // itself comes from getAdMediaView. Called before a load, expressInfo is null and the
            // exception is logged.
            expressInfo.setNativeExpressMediaListener(new LXNativeExpressMediaListener() {
                @Override
                public void onVideoStart() {
                    showLog(TAG, "-----onVideoStart");
                    notifyAdVideoStart();
                }

                @Override
                public void onVideoPause() {
                }

                @Override
                public void onVideoComplete() {
                    showLog(TAG, "-----onVideoComplete");
                    notifyAdVideoEnd();
                }

                @Override
                public void onVideoError(LXError error) {
                    showLog(TAG, "-----onVideoError");
                    notifyAdVideoError();
                }

                @Override
                public void onVideoResume() {
                }
            });

            expressInfo.setNativeExpressEventListener(new LXNativeExpressEventListener() {

                @Override
                public void onADExposed() {
                    showLog(TAG, "-----onExposed");
                    notifyAdExposure();
                }

                @Override
                public void onError(LXError error) {
                }

                @Override
                public void onADClicked() {
                    showLog(TAG, "-----onClicked");
                    notifyAdClicked();
                }

                @Override
                public void onClosed() {
                    showLog(TAG, "-----onClosed");
                    // Closing the express ad is reported as a dislike click.
                    notifyAdDislikeClick();
                }

                @Override
                public void onRenderSuccess() {
                }

                @Override
                public void onRenderFail(LXError error) {
                }
            });

        } catch (Exception e) {
            showLog(TAG, "-----regist Exception " + e.getMessage());
        }

    }

    @Override
    public boolean isNativeExpress() {
        // Returns true to mark this ad as template-rendered; LxPasterAd returns false.
        return true;
    }
}
