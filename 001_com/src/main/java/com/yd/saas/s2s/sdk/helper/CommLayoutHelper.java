/*
 * Takes the first ad of a list, reports the raw ad list to the listener, and, for supported ad
 * types, builds and delivers a clickable ad view. Creative type 2 becomes a video view, which
 * needs an Activity. Types 1 and 3 load an image asynchronously and show it in an ImageView.
 * Either view is wrapped by setAdView in a RelativeLayout sized according to adType. The fields
 * set in viewManager are shared by the later touch, click and image callbacks, so viewManager must
 * run first. A touch on an image view records coordinates and times into the ad object, and a
 * click notifies the listener, reports the click and then jumps.
 */
package com.yd.saas.s2s.sdk.helper;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.yd.saas.common.util.ImageLoader;
import com.yd.saas.config.exception.YdError;
import com.yd.saas.config.utils.DeviceUtil;
import com.yd.saas.s2s.sdk.util.CommonUtil;
import com.yd.saas.s2s.sdk.util.S2SVideoView;

import java.util.List;

public class CommLayoutHelper {

    /**
     * adType values for which a view is built; any other type stops right after
     * onNativeAdReceived.
     */
    private static final int[] SUPPORT_TYPE = {1, 8, 5};
    private int adType, imgWidth, imgHeight;
    private Context        mContext;
    private Activity       mActivity;
    private OnYqAdListener mListener;
    private AdInfoPoJo     adInfoPoJo;

    /**
     * adList must be non-null and non-empty, since get(0) is called without a check.
     */
    public void viewManager(Context context, List<AdInfoPoJo> adList, int adType, int imageWidth, int imageHeight, OnYqAdListener listener) {
        if (context != null) {
            // The application context is used to build views. When context is null, a context kept
            // from an earlier call is reused, and with none at all the method returns silently.
            mContext = context.getApplicationContext();
        }
        if (mContext == null) {
            return;
        }
        // The Activity is kept separately because the video view needs one and the jump helper
        // prefers it.
        if (context instanceof Activity) {
            mActivity = (Activity) context;
        }
        adInfoPoJo = adList.get(0);
        mListener = listener;
        if (adInfoPoJo == null) {
            if (mListener != null)
                mListener.onAdFailed(new S2SYdError(1003, "Ad info is empty"));
            return;
        } else {
            this.adType = adType;
            this.imgWidth = imageWidth;
            this.imgHeight = imageHeight;
            if (mListener != null) {
                // onNativeAdReceived fires for every non-null first ad, even when the type turns
                // out unsupported and no view follows.
                mListener.onNativeAdReceived(adList);
            }
        }

        // 只处理SUPPORT_TYPE中的样式
        if (!isSupport()) {
            return;
        }
        // A ctype other than 1, 2 or 3 produces no view and no failure. Type 2 without a video URL
        // or an Activity does the same.
        switch (adInfoPoJo.creative.ctype) {
            case 2:   //视频
                if (!TextUtils.isEmpty(adInfoPoJo.video_url) && mActivity != null) {
                    S2SVideoView view = new S2SVideoView(mActivity);
                    view.setVideo(adInfoPoJo);
                    // 注册监听
                    view.setOnClickListener(v -> {
                        doOnClick();
                    });
                    View adView = setAdView(view);
                    if (mListener != null && adView != null) {
                        mListener.onAdViewReceived(adView);
                    }
                }
                break;
            case 1:
            case 3:
                // The image loads asynchronously. On success loadAdView builds the view, and on
                // failure the loader's code and message are passed on as an S2SYdError.
                ImageLoader.loadImageDrawable(adInfoPoJo.img_url, drawable -> loadAdView(drawable),
                        e -> {
                            if (mListener != null) {
                                mListener.onAdFailed(new S2SYdError(e.getCode(), e.getMsg()));
                            }
                        });
                break;
        }
    }

    @SuppressLint("ClickableViewAccessibility")
    private class AdOnTouchListener implements View.OnTouchListener {

        @SuppressLint("ClickableViewAccessibility")
        @Override
        public boolean onTouch(View view, MotionEvent e) {
            switch (e.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    adInfoPoJo.down_x = (int) e.getX();
                    adInfoPoJo.down_y = (int) e.getY();
                    adInfoPoJo.abs_down_x = (int) e.getRawX();
                    adInfoPoJo.abs_down_y = (int) e.getRawY();
                    adInfoPoJo.DOWN_TIME = System.currentTimeMillis();
                    adInfoPoJo.realWidth = view.getWidth();
                    adInfoPoJo.realHeight = view.getHeight();
                    break;
                case MotionEvent.ACTION_UP:
                    adInfoPoJo.up_x = (int) e.getX();
                    adInfoPoJo.up_y = (int) e.getY();
                    adInfoPoJo.abs_up_x = (int) e.getRawX();
                    adInfoPoJo.abs_up_y = (int) e.getRawY();
                    // ACTION_UP falls through into default, which only breaks.
                    adInfoPoJo.UP_TIME = System.currentTimeMillis();
                default:
                    break;
            }
            // Returning false leaves the event unconsumed, so the click listener still receives
            // the tap.
            return false;
        }
    }

    // 处理点击事件
    private void doOnClick() {
        // The listener gets the click URL first, then onClick reports the click and performs the
        // jump.
        if (mListener != null && adInfoPoJo != null) {
            mListener.onAdClick(adInfoPoJo.click_url);
        }
        onClick(adInfoPoJo);
    }

    private boolean isSupport() {
        boolean isSupport = false;
        for (int type : SUPPORT_TYPE) {
            if (type == adType) {
                isSupport = true;
                break;
            }
        }
        return isSupport;
    }

    // 给上层返回adView
    private void loadAdView(Drawable drawable) {
        // FIT_XY stretches the image to fill whatever bounds setAdView assigns.
        ImageView view = new ImageView(mContext);
        view.setAdjustViewBounds(true);
        view.setImageDrawable(drawable);
        view.setScaleType(ImageView.ScaleType.FIT_XY);
        View adView = setAdView(view);

        // 注册监听
        if (adView != null) {
            adView.setOnTouchListener(new AdOnTouchListener());
            adView.setOnClickListener(v -> {
                // Clicks that CommonUtil.isValidClick rejects are ignored entirely, with no report
                // and no jump.
                if (!CommonUtil.isValidClick()) {
                    return;
                }
                doOnClick();
            });
        }
        if (mListener != null) {
            if (adView != null)
                mListener.onAdViewReceived(adView);
            else
                mListener.onAdFailed(new S2SYdError(1001, "AD View Load failed"));
        }
    }

    /**
     * Wraps the view in a new RelativeLayout. A null view yields failure 1002 and null.
     */
    private View setAdView(View view) {
        if (view == null) {
            if (mListener != null)
                mListener.onAdFailed(new S2SYdError(1002, "Image rendering failed"));
            return null;
        }
        ViewGroup viewGroup = new RelativeLayout(mContext);
        switch (adType) {
            case 1:
                int mobileWidth = DeviceUtil.getMobileWidth();
                // Scales the layout to screen width while keeping the image's aspect ratio, using
                // integer division; e.g. screen 1080 and image 640x320 give 1080*320/640 = 540.
                // imgWidth must be non-zero here.
                int mLayoutHeight = mobileWidth * imgHeight / imgWidth;
                RelativeLayout.LayoutParams rParam = new RelativeLayout.LayoutParams(mobileWidth, mLayoutHeight);
                viewGroup.removeAllViews();
                // A view can have only one parent, so it is detached first; addView would
                // otherwise throw IllegalStateException.
                if (view.getParent() != null) {
                    ((ViewGroup) view.getParent()).removeView(view);
                }
                viewGroup.addView(view, rParam);
                return viewGroup;
            case 5:
                viewGroup.addView(view, new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
                return viewGroup;
            default:        // 其他类型样式
                // Type 8 and any other type land here. A view that already has a parent gets an
                // empty layout returned without it.
                if (view.getParent() != null) {
                    return viewGroup;
                }
                RelativeLayout.LayoutParams rLayParam = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
                viewGroup.addView(view, rLayParam);
                return viewGroup;
        }
    }

    /**
     * Reports the click, then jumps using the Activity when one was given, falling back to the
     * application context.
     */
    public void onClick(AdInfoPoJo adInfoPoJo) {
        CommReportHelper.getInstance().reportClick(adInfoPoJo);
        // 跳转逻辑处理
        if (mActivity != null) {
            CommJumpHelper.getInstance().jump(mActivity, adInfoPoJo);
        } else {
            CommJumpHelper.getInstance().jump(mContext, adInfoPoJo);
        }
    }
}
