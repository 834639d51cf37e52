// Stand-in for the TopOn ad SDK (com.anythink): a placeholder banner view; a click calls back.
package com.anythink.banner.api;

import android.content.Context;
import android.widget.TextView;

import com.anythink.core.api.ATAdListener;
import com.anythink.core.api.ATLoad;

public class ATBannerView extends TextView {
    private String placementId;
    private ATAdListener listener;

    public ATBannerView(Context context) {
        super(context);
        setOnClickListener(v -> {
            if (listener != null) listener.onAdClick();
        });
    }

    public void setPlacementId(String placementId) {
        this.placementId = placementId;
        setText("tk banner " + placementId);
    }

    public void setBannerAdListener(ATAdListener listener) {
        this.listener = listener;
    }

    public void loadAd() {
        ATLoad.answer(placementId, listener);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (listener != null) listener.onAdShow();
    }

    public void destroy() {
    }
}
