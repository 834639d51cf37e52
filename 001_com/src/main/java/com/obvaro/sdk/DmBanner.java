/*
 * Shows one static banner image delivered by BayesAdService inside a RelativeLayout, and forwards
 * ad events to an optional BayesBannerListener. The constructor creates the service and starts a
 * load at once. The service answers through the BayesAdspot callbacks: adReady builds an image
 * view with an optional logo label, wires clicks and reports the show, while adFailed clears the
 * ready flag. The bitmap and the ready flag are shared between adReady and the attach and detach
 * hooks. Detaching recycles the bitmap, and reattaching after a successful load requests a new
 * one.
 */
package com.obvaro.sdk;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Build;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.util.Enumeration;
import java.util.Hashtable;

public class DmBanner extends RelativeLayout implements BayesAdspot {
	/**
	 * Holds the image last chosen in adReady; onDetachedFromWindow recycles it and sets it back to
	 * null, and onAttachedToWindow takes that null as the sign to load again.
	 */
	private Bitmap bitmap = null;
	private boolean isShown = false;
	/**
	 * Set true by adReady and false by adFailed, so only a banner that loaded successfully reloads
	 * on reattach.
	 */
	private boolean isReady = false;
    private String adspotId;
    private String mediaId;
    private String mediaKey;
    private Context context;
    BayesAdService adService;
    BayesBannerListener listener;  // 广告事件监听

    public DmBanner(Context context, AttributeSet attrs, String adspotId, String mediaId, String mediaKey) {
        super(context, attrs);

        this.adspotId = adspotId;
        this.mediaId = mediaId;
        this.mediaKey = mediaKey;
        this.context = context;

        // The service must exist before reloadAd, which calls through it; this view is handed to
        // it as the BayesAdspot that receives its callbacks.
        adService = new BayesAdService(this.context, this);
		reloadAd();
    }

    public DmBanner(Context context, String adspotId, String mediaId, String mediaKey) {
        // Delegates with null attributes, for creating the banner from code rather than by XML
        // inflation.
        this(context, null, adspotId, mediaId, mediaKey);
    }

    @Override
    public boolean getIsVideo() {
// DM平台只展示banner静态图片。
        return false;
    }

    @Override
    public void setIsVideo() {

    }

    @Override
    public String getAdspotId() {
        return this.adspotId;
    }

    @Override
    public String getMediaKey() {
        return this.mediaKey;
    }

    @Override
    public String getMediaId() {
        return this.mediaId;
    }

    @Override
    protected void onWindowVisibilityChanged(int visibility) {
        super.onWindowVisibilityChanged(visibility);
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // The bitmap is only recycled when the view leaves the window, and the views that draw it
        // are cleared with it; a new load is started on the next attach to show an image again.
        if (bitmap != null && !bitmap.isRecycled()) {
            removeAllViews();
            bitmap.recycle();
            bitmap = null;
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // On a first attach the constructor's load is either still pending (isReady false) or done
        // (bitmap set), so no second load starts; a spot whose last load failed is not retried
        // here.
        if (isReady && bitmap == null) {
            reloadAd();
        }
    }
    public void setListener(BayesBannerListener bannerListener) {
        this.listener = bannerListener;
    }
    public void reloadAd() {
        adService.loadAd();
    }
    @Override
    public void adReady(Hashtable<Integer, String> click_urls, Hashtable<Integer, Bitmap> video_urls, String action_url,
                        Hashtable<String, String> imp_urls, String logo){
        this.isReady = true;
        // Clears the views of any earlier ad so that repeated loads do not stack images.
        removeAllViews();
        RelativeLayout.LayoutParams rlayoutParams = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
        rlayoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
        // Layout params are replaced only when none are set or they are already RelativeLayout
        // params, so params from a parent of another layout type are kept.
        if (getLayoutParams() == null || getLayoutParams() instanceof RelativeLayout.LayoutParams) {
            setLayoutParams(rlayoutParams);
        }
        ImageView imageView = new ImageView(context);
        // Despite its name, video_urls carries bitmaps; the loop keeps whichever element the
        // Hashtable enumeration returns last, so only one image is shown even when there are
        // several entries.
        Enumeration<Bitmap> enumeration = video_urls.elements();
        while (enumeration.hasMoreElements()) {
            bitmap = enumeration.nextElement();
        }
        // An empty table leaves bitmap unchanged; when it is null the listener gets onAdFailed,
        // and no view, click handler or show report is set up.
        if (bitmap == null) {
            if (listener != null) {
                listener.onAdFailed();  // 广告失败
            }
            return;
        }
        imageView.setImageBitmap(bitmap);
        imageView.setAdjustViewBounds(true);
        // FIT_XY stretches the image to fill the banner and ignores its aspect ratio.
        imageView.setScaleType(ImageView.ScaleType.FIT_XY);
        addView(imageView, LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        if (logo != null) {
            TextView textView = new TextView(context);
            textView.setText(logo);
            RelativeLayout.LayoutParams logoLayoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams
                    .WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
            logoLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
            logoLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
            // setMargins takes pixels, not dp, so the label's offset from the bottom-right corner
            // looks smaller on denser screens.
            logoLayoutParams.setMargins(0, 0, 5, 5);
            GradientDrawable rounddrawable = new GradientDrawable();
            rounddrawable.setColor(Color.GRAY);
            rounddrawable.setCornerRadius(10);
            rounddrawable.setAlpha(100);
            textView.setTextColor(Color.WHITE);
            // setBackground exists from API 16; older versions use setBackgroundDrawable.
            if (Build.VERSION.SDK_INT >= 16) {
                textView.setBackground(rounddrawable);
            } else {
                textView.setBackgroundDrawable(rounddrawable);
            }
            textView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 12);
            addView(textView, logoLayoutParams);
        }
        // The handler is set on the whole banner, so taps on the logo label count too; the service
        // is told about the click before the listener.
        this.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                adService.adDidClick(v);
                // 点击事件
                if (listener != null) {
                    listener.onAdClick();
                }
            }
        });
        if (listener != null) {
            listener.onAdReady();  // 广告准备好了
        }
        // onAdShow fires as soon as checkAndReportShow returns, without waiting for the view to be
        // drawn.
        adService.checkAndReportShow(this);
        // 曝光回调
        if (listener != null) {
            listener.onAdShow();
        }
    }
    @Override
    public void adFailed(String reason) {
        // Clearing isReady stops onAttachedToWindow from reloading a spot whose last load failed.
        this.isReady = false;
        // Any exception from initGdtBanner is caught and reported through the service, so it never
        // reaches the caller of adFailed.
        try {
            initGdtBanner();
        } catch (Exception e) {
            // 上报横幅初始化异常
            adService.reportToUrl("http://shuttle.example/sdkevent?source=gdt&event_type=fail&code=1&msg=gdtbannercrash");
        }
    }
    @Override
    public void adClick(String reasonWithParams) {
        if (listener != null) {
            listener.onAdClick();
        }
    }
    @Override
    public void adClose(String reasonWithParams) {
    }
    @Override
    public void adReportOk(int act_id) {
        if (listener != null) {
            listener.onAdReportOk(act_id);
        }
    }
    @Override
    public void adReportFailed(int act_id) {
        if (listener != null) {
            listener.onAdReportFailed(act_id);
        }
    }
    public void initGdtBanner() {
    }
}
