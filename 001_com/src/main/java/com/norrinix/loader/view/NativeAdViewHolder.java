package com.norrinix.loader.view;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.norrinix.AdInfo;
import com.norrinix.AdLog;
import com.norrinix.loader.NativeViewBinder;
import com.norrinix.loader.listener.NativeAdListener;
import com.norrinix.loader.listener.NativeAdRenderListener;
import com.norrinix.loader.listener.SimpleNativeAdCallBack;
import com.norrinix.view.EasyVideoView;

/**
 * Fills the app's native ad layout (NativeViewBinder) with a loaded ad: title, description, source
 * and button texts, and for a video ad a video view in place of the main image (the network's own
 * view when one is set, else an EasyVideoView playing the ad's video URL). Images are the app's to
 * load.
 */
public class NativeAdViewHolder {
    private static final String TAG = "NativeAdViewHolder";

    private final Context context;
    private final NativeViewBinder binder;
    private final SimpleNativeAdCallBack callBack;
    private final NativeAdRenderListener renderListener;
    private ViewGroup adView;
    private View videoView;
    private ViewGroup parent;

    public NativeAdViewHolder(Context context, NativeViewBinder binder, NativeAdListener listener,
                              SimpleNativeAdCallBack callBack, NativeAdRenderListener renderListener) {
        this(context, binder, listener, callBack, renderListener, false);
    }

    /**
     * goneReaperAdFlag: the network marks the ad itself (the layout has no mark of the library's to
     * hide).
     */
    public NativeAdViewHolder(Context context, NativeViewBinder binder, NativeAdListener listener,
                              SimpleNativeAdCallBack callBack, NativeAdRenderListener renderListener,
                              boolean goneReaperAdFlag) {
        this.context = context;
        this.binder = binder;
        this.callBack = callBack;
        this.renderListener = renderListener;
        View view = null;
        try {
            view = LayoutInflater.from(context).inflate(binder.getLayoutId(), null, false);
        } catch (RuntimeException e) {
            AdLog.error(TAG, "cannot inflate the native ad layout: " + e);
        }
        if (view instanceof ViewGroup) {
            adView = (ViewGroup) view;
        } else if (view != null) {
            adView = new FrameLayout(context);
            adView.addView(view);
        }
    }

    public boolean isInflateLayout() {
        return adView != null;
    }

    public ViewGroup getAdView() {
        return adView;
    }

    public void setVideoView(View videoView) {
        this.videoView = videoView;
    }

    /** The container the filled layout is added to. */
    public void setParentViewGroup(ViewGroup parent) {
        this.parent = parent;
    }

    public void inflate() {
        if (adView == null) {
            return;
        }
        AdInfo adInfo = callBack.getRegisteredAdInfo();
        if (adInfo != null) {
            setText(binder.getTitleTextView(), adInfo.getTitle());
            setText(binder.getDescTextView(), adInfo.getDesc());
            setText(binder.getAdSourceView(), adInfo.getAdSource());
            setText(binder.getCreativeButton(), adInfo.getButtonText());
            if (videoView == null && adInfo.getContentType() == 4 && !TextUtils.isEmpty(adInfo.getVideoUrl())) {
                EasyVideoView easyVideoView = new EasyVideoView(context);
                easyVideoView.setUri(adInfo.getVideoUrl());
                videoView = easyVideoView;
            }
        }
        if (videoView != null) {
            placeVideoView();
        }
        callBack.setAdView(adView);
        if (parent != null && adView.getParent() == null) {
            parent.addView(adView);
        }
        if (renderListener != null) {
            renderListener.onRenderSuccess(adView);
        }
    }

    private void setText(int id, String text) {
        View view = id > 0 ? adView.findViewById(id) : null;
        if (view instanceof TextView && text != null) {
            ((TextView) view).setText(text);
        }
    }

    private void placeVideoView() {
        View image = binder.getMainImageView() > 0 ? adView.findViewById(binder.getMainImageView()) : null;
        if (image != null && image.getParent() instanceof ViewGroup) {
            ViewGroup imageParent = (ViewGroup) image.getParent();
            ViewGroup.LayoutParams lp = image.getLayoutParams();
            image.setVisibility(View.GONE);
            imageParent.addView(videoView, imageParent.indexOfChild(image),
                    new ViewGroup.LayoutParams(lp.width, lp.height));
        } else {
            adView.addView(videoView);
        }
    }
}
