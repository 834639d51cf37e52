// Stand-in for the OPPO (HeyTap) mobile ad SDK: template native request; a load answers a moment later with one placeholder ad
// view (error for an empty id); render reports once that the view is ready, which on screen reports
// the show, a tap the click.
package com.heytap.msp.mobad.api.ad;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import com.heytap.msp.mobad.api.listener.INativeTempletAdListener;
import com.heytap.msp.mobad.api.params.INativeTempletAdView;
import com.heytap.msp.mobad.api.params.NativeAdError;
import com.heytap.msp.mobad.api.params.NativeAdSize;

import java.util.ArrayList;
import java.util.List;

public class NativeTempletAd {
    private final Context context;
    private final String posId;
    private final INativeTempletAdListener listener;
    private boolean destroyed;

    public NativeTempletAd(Context context, String posId, NativeAdSize size, INativeTempletAdListener listener) {
        this.context = context;
        this.posId = posId;
        this.listener = listener;
    }

    public void loadAd() {
        new Handler(Looper.getMainLooper()).postDelayed(() -> {
            if (destroyed) {
                return;
            }
            if (TextUtils.isEmpty(posId)) {
                listener.onAdFailed(new NativeAdError(BannerAd.ERROR_EMPTY_SLOT, "posId is empty"));
                return;
            }
            List<INativeTempletAdView> list = new ArrayList<>();
            list.add(new AdView());
            listener.onAdSuccess(list);
        }, 100);
    }

    public void destroyAd() {
        destroyed = true;
    }

    private class AdView implements INativeTempletAdView {
        private final TextView view = new TextView(context);
        private boolean rendered;
        private boolean shown;

        AdView() {
            view.setText("OPPO template ad " + posId);
            view.setGravity(Gravity.CENTER);
            view.setTextColor(Color.WHITE);
            view.setBackgroundColor(Color.DKGRAY);
            view.setOnClickListener(v -> listener.onAdClick(this));
            view.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
                @Override
                public void onViewAttachedToWindow(View v) {
                    if (!shown) {
                        shown = true;
                        listener.onAdShow(AdView.this);
                    }
                }

                @Override
                public void onViewDetachedFromWindow(View v) {
                }
            });
        }

        @Override
        public int getECPM() {
            return 0;
        }

        @Override
        public void setBidECPM(int price) {
        }

        @Override
        public void notifyRankWin(int price) {
        }

        @Override
        public void render() {
            if (!rendered) {
                rendered = true;
                listener.onRenderSuccess(this);
            }
        }

        @Override
        public View getAdView() {
            return view;
        }

        @Override
        public void destroy() {
            destroyed = true;
        }
    }
}
