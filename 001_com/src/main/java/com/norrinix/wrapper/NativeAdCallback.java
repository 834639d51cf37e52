/*
 * Adapts one successfully loaded JD native ad to the app's native ad callback. renderAdView
 * records whether a banner binder is used and its pixel height, builds a fresh GdtFrameLayout
 * container, and inflates the app layout into it through NativeAdViewHolder. The inflated view is
 * registered with the loader's JADNative right after inflation when the loader has an activity,
 * otherwise once the container is attached to a window. getAdView returns that container and, on
 * its first call outside banner-position and interact-template policies, adds a centred shake
 * animation for shake ads. negativeFeedback shows a dislike dialog on the hosting activity, and
 * releaseAd destroys the JADNative shared with the loader.
 */
package com.norrinix.wrapper;

import android.app.Activity;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.norrinix.AdInfo;
import com.norrinix.ActivityUtils;
import com.norrinix.AdLog;
import com.norrinix.DislikeDialog;
import com.norrinix.DisplayUtils;
import com.norrinix.Preconditions;
import com.norrinix.loader.BannerPositionViewBinder;
import com.norrinix.loader.NativeViewBinder;
import com.norrinix.loader.ReaperAppMiitInfo;
import com.norrinix.loader.listener.NativeAdListener;
import com.norrinix.loader.listener.NativeAdRenderListener;
import com.norrinix.loader.listener.SimpleNativeAdCallBack;
import com.norrinix.loader.policy.AdRequestPolicy;
import com.norrinix.loader.policy.BannerPositionPolicy;
import com.norrinix.loader.policy.InteractTemplatePolicy;
import com.norrinix.loader.policy.NativePolicy;
import com.norrinix.loader.view.GdtFrameLayout;
import com.norrinix.loader.view.NativeAdViewHolder;
import com.jd.ad.sdk.dl.addata.JADMaterialData;
import com.jd.ad.sdk.nativead.JADNative;
import com.jd.ad.sdk.nativead.JADNativeWidget;

public class NativeAdCallback extends SimpleNativeAdCallBack {

    public final AdInfo adInfo;
    public final JADMaterialData materialData;
    /**
     * In pixels; set by renderAdView only when the binder is a BannerPositionViewBinder, and read
     * when sizing the shake view.
     */
    public int bannerHeight;
    public boolean isBannerBinder;
    /**
     * Null until renderAdView runs; each render replaces it with a new container.
     */
    public GdtFrameLayout gdtParent;
    public final JDSDKWrapper$JDAdRequester$4 loadListener;

    /**
     * 用于标记是否添加过摇一摇按钮
     */
    public boolean shakeAdded = false;

    public NativeAdCallback(JDSDKWrapper$JDAdRequester$4 loadListener, AdInfo adInfo,
                            JADMaterialData materialData) {
        this.loadListener = loadListener;
        this.adInfo = adInfo;
        this.materialData = materialData;
    }

    @Override
    public View getAdView() {
        // Returns gdtParent, which stays null until renderAdView has run.
        AdLog.debug(JDSDKWrapper.getLogTag(), "requestNativeAd#onADLoaded#getAdView gdtParent is null? "
                + (gdtParent == null));
        AdRequestPolicy policy = loadListener.adRequester.requestPolicy;
        boolean isBannerPositionPolicy = (policy instanceof BannerPositionPolicy);
        boolean isInterTemplatePolicy = (policy instanceof InteractTemplatePolicy);
        AdLog.debug(JDSDKWrapper.getLogTag(),
                "requestNativeAd#onADLoaded#getAdView isBannerPositionPolicy: "
                        + isBannerPositionPolicy + ", isInterTemplatePolicy:"
                        + isInterTemplatePolicy);

        boolean isNeedCreateShakeType = !(isBannerPositionPolicy || isInterTemplatePolicy);
        AdLog.debug(JDSDKWrapper.getLogTag(), "requestNativeAd#onADLoaded#getAdView "
                + "isNeedCreateShakeType: " + isNeedCreateShakeType);
        // shakeAdded is set before the interaction type is checked, so the check runs at most once
        // per callback. A container built by a later render gets no shake view.
        if (isNeedCreateShakeType && !shakeAdded) {
            shakeAdded = true;
            //isShakeAd
            if (materialData.getEventInteractionType() == 1) {
                int shakeViewWidth = DisplayUtils.dp2px(
                        loadListener.adRequester.outer.context, 80.0F);
                AdLog.debug(JDSDKWrapper.getLogTag(),
                        "requestNativeAd#onADLoaded#getAdView shakeViewWidth: "
                                + shakeViewWidth);
                View shakeAnimationView = JADNativeWidget.getShakeAnimationView(
                        loadListener.adRequester.outer.context);
                // By default the shake view is a square 80dp on each side.
                FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(shakeViewWidth,
                        shakeViewWidth);
                if (isBannerBinder) {
                    int margin = DisplayUtils.dp2px(loadListener.adRequester.outer.context, 5.0F);
                    // The banner must fit the shake view plus a 5dp margin above and below. For
                    // example, with a shake width of 160px and a margin of 10px, a 150px banner is
                    // below 180, so the view falls back to wrap-content with margins.
                    if (bannerHeight < shakeViewWidth + margin * 2) {
                        lp = new FrameLayout.LayoutParams(
                                FrameLayout.LayoutParams.WRAP_CONTENT,
                                FrameLayout.LayoutParams.WRAP_CONTENT);
                        lp.setMargins(margin, margin, margin, margin);
                    }
                }
                lp.gravity = Gravity.CENTER;
                if (shakeAnimationView != null) {
                    gdtParent.addView(shakeAnimationView, lp);
                }
            }
        } //isNeedCreateShakeType

        return gdtParent;
    }

    @Override
    public boolean isAdValidity() {
        // Delegates to the base-class overload with the value 60.
        return isAdValidity(60);
    }

    @Override
    public void negativeFeedback() {
        // Calling getAdView here can add the shake view as a side effect if it has not been added
        // yet.
        Activity activity = ActivityUtils.getActivity(getAdView());
        if (activity != null) {
            AdLog.debug(JDSDKWrapper.getLogTag(),
                    "requestNativeAd#onNativeLoad#negativeFeedback showDislikeDialog");
            DislikeDialog dialog = new DislikeDialog(activity, DislikeDialog.getDislikeReasons(),
                    new JDSDKWrapper$JDAdRequester$4$a$a(this));
            dialog.show();

        } else {
            AdLog.debug(JDSDKWrapper.getLogTag(),
                    "requestNativeAd#onNativeLoad#negativeFeedback rootActivity is null, can "
                            + "not show dialog");
        }
    }

    @Override
    public synchronized void releaseAd() {
        AdLog.debug(JDSDKWrapper.getLogTag(), "releaseAd nothing");
        loadListener.jadNative.destroy();
    }

    @Override
    public synchronized void resumeVideo() {
        AdLog.debug(JDSDKWrapper.getLogTag(), "resumeVideo nothing");
    }

    @Override
    public ReaperAppMiitInfo getAppMiitInfo() {
        return null;
    }

    @Override
    public synchronized boolean isNativeAdLoaded() {
        // Always true, because instances are created only in onLoadSuccess after a non-null first
        // material item was found.
        return true;
    }


    @Override
    public View renderAdView(
            Context context, NativeViewBinder nativeViewBinder, NativeAdRenderListener listener) {

        // The banner state is recorded before the argument, destroyed and shown checks, so it is
        // updated even when rendering returns null.
        this.isBannerBinder = nativeViewBinder instanceof BannerPositionViewBinder;
        if (this.isBannerBinder) {
            BannerPositionViewBinder binder = (BannerPositionViewBinder) nativeViewBinder;
            bannerHeight = DisplayUtils.dp2px(context, binder.getHeight());
        }

        AdLog.debug(JDSDKWrapper.getLogTag(), "requestNativeAd renderAdView");
        Preconditions.checkNotNull((Object) context, "context\u4e0d\u80fd\u4e3anull");
        Preconditions.checkNotNull(nativeViewBinder, "nativeViewBinder\u4e0d\u80fd\u4e3anull");
        // A destroyed ad, or one already shown, yields null and leaves the previous container in
        // gdtParent.
        if (isDestroyed()) {
            AdLog.debug(JDSDKWrapper.getLogTag(), "requestNativeAd renderAdView isDestroyed "
                    + "return null");
            return null;
        }
        if (isAdShown) {
            AdLog.debug(JDSDKWrapper.getLogTag(), "requestNativeAd renderAdView isAdShown return "
                    + "null");
            return null;
        }

        // The container must exist before inflation, because the holder is given it as its parent
        // and the attach listener is installed on it.
        gdtParent = new GdtFrameLayout(context);
        // The inflated view is not returned; if inflation fails, an empty container is still
        // returned.
        inflateNativeAdView(
                context,
                loadListener.jadNative,
                loadListener.policy,
                adInfo,
                nativeViewBinder,
                NativeAdCallback.this,
                listener
        );
        return gdtParent;
    }

    private ViewGroup inflateNativeAdView(
            Context context,
            JADNative jadNative,
            final NativePolicy policy,
            final AdInfo adInfo,
            NativeViewBinder nativeViewBinder,
            final SimpleNativeAdCallBack callBack,
            final NativeAdRenderListener listener) {
        NativeAdListener adListener = policy.getListener();
        NativeAdViewHolder holder = new NativeAdViewHolder(context, nativeViewBinder,
                adListener, callBack, listener);
        if (!holder.isInflateLayout()) {
            AdLog.error(JDSDKWrapper.getLogTag(), "inflateNativeAdView adView is null");
            return null;
        }
        ViewGroup adView = holder.getAdView();
        // The parent is set before holder.inflate runs.
        holder.setParentViewGroup(gdtParent);

        // Without an activity, registration waits until the container attaches to a window; the
        // listener object carries everything bindNativeView needs.
        if (loadListener.activity == null) {
            gdtParent.setOnAttachedToWindowListener(
                    new JDSDKWrapper$JDAdRequester$4$a$b(this, adInfo, jadNative, callBack, policy,
                            adView)
            );
        }
        holder.inflate();
        // With an activity, registration happens straight after inflation, using the same inflated
        // view as the click view.
        if (loadListener.activity != null) {
            JDSDKWrapper$JDAdRequester$4.registerNativeAdView(loadListener,
                    loadListener.activity, jadNative, adInfo, this, policy.getListener(), adView);
        }

        AdLog.debug(JDSDKWrapper.getLogTag(), "inflateNativeAdView, adInfo:" + adInfo);
        return adView;
    }
}
