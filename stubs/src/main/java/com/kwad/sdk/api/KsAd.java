// Stand-in for the Kuaishou ad SDK (com.kwad.sdk.api): one loaded ad. getView gives a placeholder view
// that calls back on a click and when shown; showRewardVideoAd plays a placeholder at once.
package com.kwad.sdk.api;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.widget.TextView;

public class KsAd {
    private final long posId;
    private AdInteractionListener listener;

    public KsAd(long posId) {
        this.posId = posId;
    }

    public void setAdInteractionListener(AdInteractionListener listener) {
        this.listener = listener;
    }

    public View getView(Context context) {
        TextView view = new TextView(context);
        view.setText("ks ad " + posId);
        view.setOnClickListener(v -> {
            if (listener != null) listener.onAdClicked();
        });
        view.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
            @Override
            public void onViewAttachedToWindow(View v) {
                if (listener != null) listener.onAdShow();
            }

            @Override
            public void onViewDetachedFromWindow(View v) {
            }
        });
        return view;
    }

    public void showRewardVideoAd(Activity activity) {
        if (listener == null) return;
        listener.onAdShow();
        listener.onRewardVerify();
        listener.onVideoPlayEnd();
    }

    public interface AdInteractionListener {
        void onAdClicked();

        void onAdShow();

        void onRewardVerify();

        void onVideoPlayEnd();

        void onPageDismiss();
    }
}
