/*
 * Self-rendered native ad backed by one SDK feed ad. loadAd requests a single ad, keeps the first
 * result in campaignAd, and copies title, images, icon, description and video data into the base
 * class through setAdData. It records a bidding price when bidType is 1 and reports through
 * loadCallback. Video ads provide a media view through getAdMediaView, and regist or registSplash
 * then binds the ad to the item root view, forwards SDK exposure, click and video events to the
 * notify methods, and attaches the bound view to the host layout. campaignAd must be loaded before
 * getAdMediaView, regist or registSplash is used.
 */
package com.zaltelio.network.lenovo;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.lenovo.sdk.ads.LXError;
import com.lenovo.sdk.ads.nativ.LXNativeEventListener;
import com.lenovo.sdk.ads.nativ.LXNativeLoadListener;
import com.lenovo.sdk.ads.nativ.LXNativeMediaListener;
import com.lenovo.sdk.ads.nativ.LXNativeRender;
import com.lenovo.sdk.ads.nativ.LXNativeRenderData;
import com.zaltelio.adtype.nativead.common.NativeAdInfo;
import com.zaltelio.adtype.nativead.custom.UMNCustomNativeAd;
import com.zaltelio.core.bean.UMNNativeExtraInfo;
import com.zaltelio.core.common.ui.DispatchFrameLayout;
import com.zaltelio.core.utils.error.AdError;

import java.util.ArrayList;
import java.util.List;

public class LxNativeAd extends UMNCustomNativeAd {
    private Context context;
    /**
     * View returned by bindAdToView in the latest regist or registSplash call.
     */
    private View view;
    /**
     * First ad of the latest feed response, and null until onADLoaded receives a non-empty list.
     */
    private LXNativeRenderData campaignAd;

    public final String TAG = "----" + LxInitManager.getName();
    /**
     * Video view created by getAdMediaView, which registSplash adds to the item root view.
     */
    private View mediaView;


    public LxNativeAd(Context context) {
        this.context = context;
    }

    private void setAdData() {
        showLog(TAG, "---setAdData " + campaignAd.getMaterialType() + "getTitle: " + campaignAd.getTitle() + " img: " + campaignAd.getImgUrl());
        setTitle(campaignAd.getTitle());
        setAdSource("Lenovo");
        setIconImageUrl(campaignAd.getIconUrl());
        // This first setAdType uses materialType as it stood before this call, and the call at the
        // end carries the decision below.
        setAdType(materialType);
        setIconImageUrl(campaignAd.getIconUrl());
        setDescriptionText(campaignAd.getDescription());
        setVideoDuration(campaignAd.getVideoDuration());
        setNativeInteractionType(campaignAd.getInteractionType());
        // Replaces the fixed source set above, so the SDK's own source is what remains.
        setAdSource(campaignAd.getSource());

        showLog(TAG, "---setAdData 素材类型值 " + campaignAd.getMaterialType());
        // Material types 6, 7 and 8 are video
        if (campaignAd.getMaterialType() == 8 || campaignAd.getMaterialType() == 7 || campaignAd.getMaterialType() == 6) {
            // For example, material type 7 sets materialType to "1", while type 2 leaves it
            // unchanged and takes the image path.
            showLog(TAG, "---isVideo");
            materialType = "1";
        } else {
            showLog(TAG, "---setAdData 图片素材");
            // The first listed image becomes the main image, but a non-empty getImgUrl below
            // replaces it.
            if (campaignAd.getImgList().size() > 0) {
                setImageUrlList(campaignAd.getImgList());
                setMainImageUrl((String) campaignAd.getImgList().get(0));
            }
            if (!TextUtils.isEmpty(campaignAd.getImgUrl())) {
                setMainImageUrl(campaignAd.getImgUrl());
            }

        }
        setAdType(materialType);
    }


    @Override
    public View getAdMediaView(Object... objects) {
        try {
            showLog(TAG, "------getAdMediaView--Lx");
            // Non-video ads get null. The mute flag comes from getVideoPlayMute on the slot's
            // plusConfig, and any throwable is logged and also yields null.
            if (materialType.equals("1")) {
                boolean muteValue = getVideoPlayMute(configInfo.getBaseAdConfig().mSdkConfig.plusConfig);
                mediaView = campaignAd.getMediaView(context, muteValue);
                campaignAd.onResume();
                return mediaView;
            }
        } catch (Throwable e) {
            showLog(TAG, "------getAdMediaView Throwable " + e.getMessage());
        }
        return null;
    }

    public View getView() {
        return view;
    }

    public void loadAd(String abstractAdapterName, NativeAdInfo nativeInfo, String adsSlotId, final com.zaltelio.core.common.AdLoadListener loadListener) {
        this.loadListener = loadListener;
        this.configInfo = nativeInfo;

        // Only element 0 of the returned list is used, matching the single ad requested by
        // loadFeedAD(1).
        LXNativeRender lxNativeRender = new LXNativeRender(context, adsSlotId, new LXNativeLoadListener() {
            public void onADLoaded(List<LXNativeRenderData> list) {
                // A null or empty result is a no-fill with code -1000 on both the outer and inner
                // level.
                if (list == null || list.size() == 0) {
                    if (loadListener != null) {
                        loadListener.onNoAdError(new AdError("-1000", "没有广告填充", "-1000", "没有广告填充").withAdInfo(nativeInfo));
                    }
                    return;
                }
                showLog(TAG, "---onAdLoaded list size " + list.size());
                campaignAd = list.get(0);

                if (nativeInfo.getBaseAdConfig().mSdkConfig.bidType == 1) {
                    showLog(TAG, "----price:" + campaignAd.getECPM());
                    nativeInfo.setBiddingEcpm(campaignAd.getECPM());
                }

                setAdData();
                // The ad list handed back holds only this object.
                ArrayList adList = new ArrayList<>();
                adList.add(LxNativeAd.this);
                nativeInfo.adList = adList;

                // The first argument is true only for video material.
                loadCallback("1".equals(materialType), abstractAdapterName, 14);
            }

            public void onFailed(LXError lxError) {
                // A failure is reported only when both the listener and the error exist.
                if (loadListener != null && lxError != null) {
                    showLog(TAG, "---lxError " + lxError.getErrorMsg() + " " + lxError.getErrorCode());
                    loadListener.onNoAdError(new AdError("-1000", "没有广告填充", lxError.getErrorCode() + "", lxError.getErrorMsg()).withAdInfo(nativeInfo));
                }
            }
        });
        lxNativeRender.loadFeedAD(1);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Before a load has set campaignAd, only the base class resumes.
        if (campaignAd != null) {
            campaignAd.onResume();
        }
    }

    @Override
    public void regist(ViewGroup viewGroup, UMNNativeExtraInfo nativeExtraInfo) {
        // Any exception here is logged and not rethrown, including a null campaignAd when this is
        // called before a load, and the ad then stays unbound.
        try {
            List<View> clickViewList = nativeExtraInfo.getClickViewList();

            campaignAd.setNativeEventListener(new LXNativeEventListener() {
                // Exposure and click are forwarded, while SDK errors and status changes are
                // ignored.
                public void onADExposed() {
                    showLog(TAG, "-----onExposed");
                    notifyAdExposure();
                }

                public void onError(LXError lxError) {
                }

                public void onADClicked() {
                    showLog(TAG, "-----onClicked");
                    notifyAdClicked();
                }


                public void onStatusChanged() {
                }
            });


            campaignAd.setNativeMediaListener(new LXNativeMediaListener() {
                public void onVideoStart() {
                    showLog(TAG, "-----onVideoStart");
                    notifyAdVideoStart();
                }

                // Pause and resume are not forwarded; only start, complete and error reach the
                // base class.
                public void onVideoPause() {
                }

                public void onVideoResume() {
                }

                public void onVideoComplete() {
                    showLog(TAG, "-----onVideoComplete");
                    notifyAdVideoEnd();
                }

                public void onVideoError(LXError lxError) {
                    showLog(TAG, "-----onVideoError");
                    notifyAdVideoError();
                }
            });

            // Binding uses the item root view, the host's click views and its choice-view layout
            // params.
            view = campaignAd.bindAdToView(getItemRootView(), clickViewList, nativeExtraInfo.getChoiceViewLayoutParams());

            // Put the bound view into the first free dispatch container, else into the group itself
            for (int i = 0; i < viewGroup.getChildCount(); i++) {
                // The parent check means only the first DispatchFrameLayout child receives the
                // view, and that container is emptied first. For example, children [text, dispatch
                // A, dispatch B] put the view into A and leave B as it is.
                View childI = viewGroup.getChildAt(i);
                if (childI instanceof DispatchFrameLayout && view.getParent() == null) {
                    ((ViewGroup) viewGroup.getChildAt(i)).removeAllViews();
                    ((ViewGroup) viewGroup.getChildAt(i)).addView(view, new FrameLayout.LayoutParams(-1, -1));
                }
            }

            // If no dispatch container took the view, it fills viewGroup with MATCH_PARENT (-1) on
            // both axes.
            if (view.getParent() == null) {
                viewGroup.addView(view, new FrameLayout.LayoutParams(-1, -1));
            }
        } catch (Exception e) {
            showLog(TAG, "-----regist Exception " + e.getMessage());
        }
    }

    /**
     * Splash variant with the same event wiring. It binds without choice-view params and does not
     * search for a dispatch container.
     */
    public void registSplash(ViewGroup viewGroup, UMNNativeExtraInfo nativeExtraInfo) {
        try {
            showLog(TAG, "-----registSplash ");
            List<View> clickViewList = nativeExtraInfo.getClickViewList();

            campaignAd.setNativeEventListener(new LXNativeEventListener() {
                public void onADExposed() {
                    showLog(TAG, "-----onExposed");
                    notifyAdExposure();
                }

                public void onError(LXError lxError) {
                }

                public void onADClicked() {
                    showLog(TAG, "-----onClicked");
                    notifyAdClicked();
                }


                public void onStatusChanged() {
                }
            });


            campaignAd.setNativeMediaListener(new LXNativeMediaListener() {
                public void onVideoStart() {
                    showLog(TAG, "-----onVideoStart");
                    notifyAdVideoStart();
                }

                public void onVideoPause() {
                }

                public void onVideoResume() {
                }

                public void onVideoComplete() {
                    showLog(TAG, "-----onVideoComplete");
                    notifyAdVideoEnd();
                }

                public void onVideoError(LXError lxError) {
                    showLog(TAG, "-----onVideoError");
                    notifyAdVideoError();
                }
            });

            view = campaignAd.bindAdToView(getItemRootView(), clickViewList);

            // The video view is added only once getAdMediaView has created it and it has no parent
            // yet, so image ads skip this.
            if (mediaView != null && mediaView.getParent() == null) {
                getItemRootView().addView(mediaView);
            }

            // The view is attached to viewGroup only when binding left it without a parent.
            if (view.getParent() == null) {
                viewGroup.addView(view, new FrameLayout.LayoutParams(-1, -1));
            }
        } catch (Exception e) {
            showLog(TAG, "-----regist Exception " + e.getMessage());
        }
    }


    @Override
    public boolean isNativeExpress() {
        return false;
    }
}
