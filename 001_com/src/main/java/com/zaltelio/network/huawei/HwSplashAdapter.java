/*
 * Loads an SDK SplashView for a splash slot and adds it to the caller's container when show runs.
 * loadSplashAd checks the config and starts the SDK; loadAd then creates the view, loads it for
 * the current orientation, and wires a load listener and a display listener. Three flags are
 * shared by the callbacks and show: isShow marks that show has run, isAdShow pairs onAdShowed with
 * show so that whichever happens second reports the exposure, and isDismissed keeps the dismiss
 * report from repeating. For example, if onAdShowed fires first it only sets isAdShow, and the
 * later show call reports onAdShow.
 */
package com.zaltelio.network.huawei;

import android.content.Context;
import android.text.TextUtils;
import android.view.ViewGroup;

import com.huawei.hms.ads.AdParam;
import com.huawei.hms.ads.splash.SplashAdDisplayListener;
import com.huawei.hms.ads.splash.SplashView;
import com.zaltelio.adtype.splash.api.UMNSplashParams;
import com.zaltelio.adtype.splash.custom.UMNCustomSplashAdapter;
import com.zaltelio.core.bean.BaseAdConfig;
import com.zaltelio.core.common.AdLoadListener;
import com.zaltelio.core.common.InitCallback;
import com.zaltelio.core.utils.error.AdError;

public class HwSplashAdapter extends UMNCustomSplashAdapter {
    private final String TAG = customTag + getClass().getSimpleName();
    private SplashView splashView;

    /**
     * Set only by show; onAdDismissed ignores a dismissal that happens before the view was shown.
     */
    private boolean isShow = false;

    /**
     * The first of onAdShowed or show sets this flag, and the second one sees it set and reports
     * the exposure.
     */
    private boolean isAdShow = false;

    /**
     * Set once onAdDismiss has been reported, so it is reported only once.
     */
    private boolean isDismissed = false;

    /**
     * Set in loadSplashAd; read by loadAd, getScreenOrientation and the guard in show.
     */
    private Context mContext;


    /**
     * Android reports landscape as Configuration.ORIENTATION_LANDSCAPE (2); the result is passed
     * as the orientation argument of splashView.load.
     */
    private int getScreenOrientation() {
        int orientation = mContext.getResources().getConfiguration().orientation;
        // landscape -> 0, otherwise 1
        if (orientation == 2) {
            return 0;
        }
        return 1;
    }

    private void loadAd() {
        ViewGroup viewGroup = null;

        if (mBaseAdConfig.devConfig instanceof UMNSplashParams) {
            viewGroup = (ViewGroup) ((UMNSplashParams) (mBaseAdConfig.devConfig)).map.get("container");
        }

        // A new SplashView is created on each load and replaces any earlier one in the field.
        splashView = new SplashView(mContext);
        if (viewGroup != null) {
            showLog(TAG, "-------viewGroup");
        }
        AdParam adParam = new AdParam.Builder().build();

        SplashView.SplashAdLoadListener listener = new SplashView.SplashAdLoadListener() {
            @Override
            public void onAdLoaded() {
                showLog(TAG, "onAdLoaded");
                // 加载广告成功
                if (loadListener != null) {
                    loadListener.onAdLoaded(splashInfo);
                }
            }

            @Override
            public void onAdFailedToLoad(int errorCode) {
                showLog(TAG, "onAdFailedToLoad " + errorCode);
                if (loadListener != null) {
                    // The integer error code becomes the platform code, and the platform message
                    // is left empty here.
                    loadListener.onNoAdError(new AdError("-1000", "\u6ca1\u6709\u5e7f\u544a\u586b\u5145", errorCode + "", "").withAdInfo(splashInfo));
                }

            }

            @Override
            public void onAdDismissed() {
                // 广告已经被消除（包括点击广告或者结束广告页面）
                if (eventListener != null && isShow && !isDismissed) {
                    isDismissed = true;
                    showLog(TAG, "onAdDismissed " );
                    eventListener.onAdDismiss(splashInfo);
                }
            }
        };
        splashView.setAudioFocusType(1);
        splashView.load(adsSlotid, getScreenOrientation(), adParam,listener);
        showLog(TAG, "------load "+adsSlotid);
        splashView.setAdDisplayListener(new SplashAdDisplayListener() {
            @Override
            public void onAdShowed() {
                showLog(TAG, "------onAdShowed isAdShow: " + isAdShow);
                // If show has already set isAdShow, this callback is the second one and reports
                // the exposure; otherwise it sets the flag for show.
                if (isAdShow) {
                    // 广告曝光
                    if (eventListener != null) {
                        eventListener.onAdShow(splashInfo);
                    }
                } else {
                    isAdShow = true;
                }
                super.onAdShowed();
            }

            @Override
            public void onAdClick() {
                showLog(TAG, "------onAdClick");
                super.onAdClick();
                // The click and the delayed dismiss are both forwarded only when eventListener is
                // set when the click happens.
                if (eventListener != null) {
                    // 广告点击
                    eventListener.onAdClick(splashInfo);
                    // 关闭页面
                    if (splashView != null) {
                        // Dismiss is forwarded 1000 ms after the click, on the view's handler, unless
                        // it was already reported.
                        splashView.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                if (!isDismissed) {
                                    isDismissed = true;
                                    eventListener.onAdDismiss(splashInfo);
                                }
                            }
                        }, 1000);
                    }

                }
            }
        });
    }

    @Override
    public void destory() {
        // Unlike the native-render adapter, a failure here is rethrown wrapped in a
        // RuntimeException, not printed.
        try {
            if (splashView != null) {
                splashView.destroyView();
            }
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }


    /**
     * Requires both mSdkConfig.appId and mSdkConfig.slotId; any exception from loadAd after init is
     * swallowed.
     */
    @Override
    public void loadSplashAd(final Context context, final BaseAdConfig adConfig) {
        mContext = context;
        createSplashInfo(adConfig);
        if (TextUtils.isEmpty(adConfig.mSdkConfig.appId) || TextUtils.isEmpty(adConfig.mSdkConfig.slotId)) {
            if (loadListener != null) {
                loadListener.onNoAdError(new AdError("500302",  HwInitManager.getName() + "appid\u6216 slotid \u4e3a\u7a7a").withAdInfo(splashInfo));
            }
            return;
        }

        // Init uses the application context, while SplashView is built with the stored caller
        // context.
        HwInitManager.getInstance().initSDK(context.getApplicationContext(), adConfig, new InitCallback() {
            @Override
            public void onSuccess() {
                try {
                    loadAd();
                } catch (Exception exception) {

                }
            }

            @Override
            public void onError(Throwable e) {
                if (loadListener != null) {
                    loadListener.onNoAdError(new AdError("500302", HwInitManager.getName() + "\u521d\u59cb\u5316\u5931\u8d25 " + e.getMessage()).withAdInfo(splashInfo));
                }
            }
        });


    }

    @Override
    public void show(ViewGroup viewGroup) {
        try {

            // Without a created view, a container or a context, show does nothing and leaves
            // isShow false, so later dismissals are not forwarded.
            if (splashView == null || viewGroup == null || mContext == null) {
                return;
            }
            isShow = true;
            showLog(TAG, "------show isAdShow " + isAdShow);

            // If onAdShowed already set isAdShow, this call reports the exposure; otherwise it
            // sets the flag so that onAdShowed reports it later. When eventListener is null, this
            // only sets the flag.
            if (eventListener != null && isAdShow) {
                // 广告曝光
                eventListener.onAdShow(splashInfo);
            } else {
                isAdShow = true;
            }
            // The view is added only when it has no parent, so calling show again does not add it
            // twice; Android's addView throws for a child that already has a parent.
            if (splashView.getParent() == null) {
                viewGroup.addView(splashView);
            }



        } catch (Exception e) {

        }
    }
}
