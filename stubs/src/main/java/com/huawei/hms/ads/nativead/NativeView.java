// Stand-in for the Huawei Ads SDK (HMS Ads Kit) container of a native ad: reports the impression when it
// reaches a window and a click on it or on its registered asset views.
package com.huawei.hms.ads.nativead;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;

public class NativeView extends FrameLayout {
    private NativeAd nativeAd;
    private MediaView mediaView;
    private boolean shown;
    private final View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (nativeAd != null) {
                nativeAd.onClicked();
            }
        }
    };

    public NativeView(Context context) {
        super(context);
        setOnClickListener(clickListener);
    }

    private void register(View view) {
        if (view != null) {
            view.setOnClickListener(clickListener);
        }
    }

    public void setTitleView(View view) {
        register(view);
    }

    public void setDescriptionView(View view) {
        register(view);
    }

    public void setImageView(View view) {
        register(view);
    }

    public void setIconView(View view) {
        register(view);
    }

    public void setAdSourceView(View view) {
        register(view);
    }

    public void setCallToActionView(View view) {
        register(view);
    }

    public void setMediaView(MediaView mediaView) {
        this.mediaView = mediaView;
    }

    public MediaView getMediaView() {
        return mediaView;
    }

    public void setNativeAd(NativeAd nativeAd) {
        this.nativeAd = nativeAd;
        if (isAttachedToWindow()) {
            reportShown();
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        reportShown();
    }

    private void reportShown() {
        if (!shown && nativeAd != null) {
            shown = true;
            nativeAd.onShown();
        }
    }
}
