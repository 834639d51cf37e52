/*
 * Adapts one SDK self-rendered ad (LXNativeRenderData) to UMNCustomPasterAd. The constructor
 * copies the text, icon, source and duration fields. Material types 6, 7 and 8 set materialType to
 * "1", and any other type stores the image URLs instead. regist installs media and event
 * listeners, binds the ad to the item root view, and adds the bound view to a DispatchFrameLayout
 * child of rootLayout, or to rootLayout if there is none. Playback position is tracked with the
 * wall clock: startTime is reset on start and resume, elapsed time is added on pause and on each
 * getVideoCurrentPosition, and completion sets it to mDuration.
 */
package com.zaltelio.network.lenovo;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.lenovo.sdk.ads.LXError;
import com.lenovo.sdk.ads.nativ.LXNativeEventListener;
import com.lenovo.sdk.ads.nativ.LXNativeMediaListener;
import com.lenovo.sdk.ads.nativ.LXNativeRenderData;
import com.zaltelio.adtype.paster.common.PasterAdInfo;
import com.zaltelio.adtype.paster.custom.UMNCustomPasterAd;
import com.zaltelio.core.bean.UMNNativeExtraInfo;
import com.zaltelio.core.common.ui.DispatchFrameLayout;

import java.util.List;

public class LxPasterAd extends UMNCustomPasterAd {

    /**
     * The SDK ad being wrapped; every playback and binding call goes to it.
     */
    public LXNativeRenderData mCampaignAd;

    private View mediaView;

    public Context mContext;
    /**
     * startTime and endTime hold System.currentTimeMillis values, and position accumulates the
     * milliseconds added between them.
     */
    public long startTime;
    public long endTime;
    public long position;


    public LxPasterAd(Context context, LXNativeRenderData campaignAd, PasterAdInfo nativeInfo) {
        this.mCampaignAd = campaignAd;
        this.configInfo = nativeInfo;
        this.mContext = context;


        setTitle(campaignAd.getTitle());
        setAdSource("Lenovo");
        setIconImageUrl(campaignAd.getIconUrl());
        setAdType(materialType);
        setIconImageUrl(campaignAd.getIconUrl());
        setDescriptionText(campaignAd.getDescription());
        setNativeInteractionType(campaignAd.getInteractionType());
        // This later setAdSource call replaces the fixed source set above with the ad's own
        // source.
        setAdSource(campaignAd.getSource());
        mDuration = campaignAd.getVideoDuration();
        setVideoDuration(campaignAd.getVideoDuration());

        // Only material types 8, 7 and 6 set materialType to "1", which getAdMediaView checks
        // before it builds a media view.
        if (campaignAd.getMaterialType() == 8 ||
                campaignAd.getMaterialType() == 7 ||
                campaignAd.getMaterialType() == 6) {
            // 视频广告素材
            showLog(TAG, "is video");
            materialType = "1";

        } else {
            showLog(TAG, "is image");
            //大图广告 可以获取图片url，直接渲染
            setMainImageUrl(campaignAd.getImgUrl());
            /**
             * 三图广告
             */
            setImageUrlList(campaignAd.getImgList());
        }
        // Applied again after the branch so the ad type reflects the video decision.
        setAdType(materialType);
    }




    @Override
    public void destroy() {
        super.destroy();

        showLog(TAG,"destroy");

        // The media listener is cleared before destroy so no video callback reaches this object,
        // and progress updates are cancelled.
        if (mCampaignAd != null) {
            mCampaignAd.setNativeMediaListener(null);
            mCampaignAd.destroy();
            cancleGetVideoProgress();
        }
    }

    @Override
    public View getAdMediaView(Object... viewSize) {

        View adMediaView = null;
        try {
            // Only video ads get a media view; image ads return null and are drawn from the stored
            // URLs.
            if (materialType.equals("1")) {

                mediaView = mCampaignAd.getMediaView(mContext);
                // The mute setting comes from the config's plusConfig and is passed to the SDK
                // when the media view is built.
                boolean isMuted = getVideoPlayMute(configInfo.getBaseAdConfig().mSdkConfig.plusConfig);

                adMediaView = mCampaignAd.getMediaView(mContext, isMuted);
                mCampaignAd.onResume();
            }

        } catch (Throwable e) {
            showLog(TAG, "------getAdMediaView Throwable " + e.getMessage());
        }
        return adMediaView;
    }

    @Override
    public int getVideoCurrentPosition() {
        // Adds the wall time since startTime and restarts the interval. Example: a start at 10,000
        // ms and a call at 13,500 ms give 3,500; a later call at 14,000 ms gives 4,000. Returns -1
        // when no ad is wrapped.
        if (mCampaignAd != null) {
            endTime = System.currentTimeMillis();
            position += endTime - startTime;
            startTime = System.currentTimeMillis();
            mPosition = (int) position;
            return mPosition;
        }
        return -1;
    }

    @Override
    public void onResume() {
        super.onResume();
        if (mCampaignAd != null) {
            mCampaignAd.onResume();
        }
    }

    @Override
    public void pauseVideo() {
        if (mCampaignAd != null) {
            mCampaignAd.pauseVideo();
        }

    }


    @Override
    public void regist(final ViewGroup rootLayout, final UMNNativeExtraInfo extraInfo) {

        try {
            // 建议尽早设置视频广告行为监听器
            List<View> clickViewList = extraInfo.getClickViewList();
            mCampaignAd.setNativeMediaListener(new LXNativeMediaListener() {
                @Override
                public void onVideoStart() {
                    showLog(TAG, "-----onVideoStart");
                    // Marks the start of a timed interval and starts progress updates to match.
                    startTime = System.currentTimeMillis();
                    notifyVideoStart();
                    startUpdateProgress();
                }

                @Override
                public void onVideoPause() {
                    showLog(TAG, "-----onVideoPause");
                    // Adds the interval that just ended to position before progress updates stop.
                    endTime = System.currentTimeMillis();
                    position += endTime - startTime;
                    notifyVideoPause();
                    cancleGetVideoProgress();
                }

                @Override
                public void onVideoComplete() {
                    showLog(TAG, "-----onVideoComplete");
                    // Completion sets position to the full duration, whatever wall time was
                    // measured.
                    position = mDuration;
                    notifyVideoCompleted();
                    cancleGetVideoProgress();
                }

                @Override
                public void onVideoError(LXError error) {
                    showLog(TAG, "-----onVideoError");
                    notifyVideoError();
                    cancleGetVideoProgress();
                }

                @Override
                public void onVideoResume() {
                    showLog(TAG, "-----onVideoResume");

                    startTime = System.currentTimeMillis();
                    notifyVideoResume();
                    startUpdateProgress();
                }
            });
            mCampaignAd.setNativeEventListener(new LXNativeEventListener() {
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
                public void onStatusChanged() {
                }
            });

            // The SDK binds the ad to the item root view along with the click views from
            // extraInfo; the returned view is placed below.
            View bindAdToView = mCampaignAd.bindAdToView(getItemRootView(), clickViewList,
                    new FrameLayout.LayoutParams(0, 0));
            // Once the bound view is added to the first DispatchFrameLayout child, its parent is
            // set, so later matching children are skipped.
            for (int i = 0; i < rootLayout.getChildCount(); i++) {
                if (rootLayout.getChildAt(i) instanceof DispatchFrameLayout) {
                    if (bindAdToView.getParent() == null) {
                        ((ViewGroup) rootLayout.getChildAt(i)).addView(bindAdToView,
                                new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                                        ViewGroup.LayoutParams.MATCH_PARENT));
                    }
                }
            }
            // Used when rootLayout has no DispatchFrameLayout child: the bound view then fills
            // rootLayout itself.
            if (bindAdToView.getParent() == null) {
                rootLayout.addView(bindAdToView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.MATCH_PARENT));
            }
        } catch (Exception e) {
            showLog(TAG, "-----regist Exception " + e.getMessage());
        }

    }

    @Override
    public void resumeVideo() {
        if (mCampaignAd != null) {
            mCampaignAd.resumeVideo();
        }
    }

    @Override
    public boolean isNativeExpress() {
        // Returns false to mark this ad as self-rendered, unlike the express wrapper.
        return false;
    }
}
