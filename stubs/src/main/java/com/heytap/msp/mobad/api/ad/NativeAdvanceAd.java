// Stand-in for the OPPO (HeyTap) mobile ad SDK: self-rendered native request; a load answers a moment later with one placeholder
// video ad (error for an empty id). Binding reports the show once the container is on screen and a
// click on the click views; the video reports its start once on screen.
package com.heytap.msp.mobad.api.ad;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import com.heytap.msp.mobad.api.listener.INativeAdvanceInteractListener;
import com.heytap.msp.mobad.api.listener.INativeAdvanceLoadListener;
import com.heytap.msp.mobad.api.listener.INativeAdvanceMediaListener;
import com.heytap.msp.mobad.api.params.INativeAdFile;
import com.heytap.msp.mobad.api.params.INativeAdvanceData;
import com.heytap.msp.mobad.api.params.MediaView;
import com.heytap.msp.mobad.api.params.NativeAdvanceContainer;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class NativeAdvanceAd {
    /** Creative type of a video ad. */
    public static final int CREATIVE_VIDEO = 13;

    private final String posId;
    private final INativeAdvanceLoadListener listener;
    private boolean destroyed;

    public NativeAdvanceAd(Context context, String posId, INativeAdvanceLoadListener listener) {
        this.posId = posId;
        this.listener = listener;
    }

    public void loadAd() {
        new Handler(Looper.getMainLooper()).postDelayed(() -> {
            if (destroyed) {
                return;
            }
            if (TextUtils.isEmpty(posId)) {
                listener.onAdFailed(BannerAd.ERROR_EMPTY_SLOT, "posId is empty");
                return;
            }
            List<INativeAdvanceData> list = new ArrayList<>();
            list.add(new Data(posId));
            listener.onAdSuccess(list);
        }, 100);
    }

    public void destroyAd() {
        destroyed = true;
    }

    private static class Data implements INativeAdvanceData {
        private final String posId;
        private INativeAdvanceInteractListener interactListener;
        private boolean valid = true;
        private boolean shown;

        Data(String posId) {
            this.posId = posId;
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
        public String getTitle() {
            return "OPPO ad " + posId;
        }

        @Override
        public String getDesc() {
            return "Placeholder native ad";
        }

        @Override
        public List<INativeAdFile> getImgFiles() {
            return Collections.emptyList();
        }

        @Override
        public List<INativeAdFile> getIconFiles() {
            return Collections.emptyList();
        }

        @Override
        public int getVideoDuration() {
            return 15000;
        }

        @Override
        public int getCreativeType() {
            return CREATIVE_VIDEO;
        }

        @Override
        public boolean isAdValid() {
            return valid;
        }

        @Override
        public void release() {
            valid = false;
        }

        @Override
        public void bindToView(Context context, NativeAdvanceContainer container, List<View> clickViews) {
            if (clickViews != null) {
                for (View v : clickViews) {
                    v.setOnClickListener(c -> {
                        if (valid && interactListener != null) {
                            interactListener.onClick();
                        }
                    });
                }
            }
            if (container == null) {
                return;
            }
            if (container.isAttachedToWindow()) {
                container.post(this::reportShown);
            }
            container.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
                @Override
                public void onViewAttachedToWindow(View v) {
                    reportShown();
                }

                @Override
                public void onViewDetachedFromWindow(View v) {
                }
            });
        }

        private void reportShown() {
            if (valid && !shown && interactListener != null) {
                shown = true;
                interactListener.onShow();
            }
        }

        @Override
        public void bindMediaView(Context context, MediaView mediaView, final INativeAdvanceMediaListener listener) {
            TextView video = new TextView(context);
            video.setText("Video");
            video.setGravity(Gravity.CENTER);
            video.setTextColor(Color.WHITE);
            mediaView.removeAllViews();
            mediaView.addView(video);
            mediaView.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
                @Override
                public void onViewAttachedToWindow(View v) {
                    if (valid && listener != null) {
                        listener.onVideoPlayStart();
                    }
                }

                @Override
                public void onViewDetachedFromWindow(View v) {
                }
            });
        }

        @Override
        public void setInteractListener(INativeAdvanceInteractListener listener) {
            interactListener = listener;
        }
    }
}
