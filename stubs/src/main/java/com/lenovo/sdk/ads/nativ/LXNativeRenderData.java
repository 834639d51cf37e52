// Stand-in for the Lenovo ad SDK: one loaded self-rendered ad, a placeholder video ad. Binding wraps the host's
// view in the SDK's container, which reports the exposure once on screen and clicks on the click views;
// the video reports start when it resumes.
package com.lenovo.sdk.ads.nativ;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

public class LXNativeRenderData {
    /** Material type of a vertical video. */
    public static final int MATERIAL_VIDEO = 6;

    private final String slotId;
    private final int index;
    private LXNativeEventListener eventListener;
    private LXNativeMediaListener mediaListener;
    private boolean exposed;
    private boolean playing;
    private boolean destroyed;

    LXNativeRenderData(String slotId, int index) {
        this.slotId = slotId;
        this.index = index;
    }

    public int getMaterialType() {
        return MATERIAL_VIDEO;
    }

    public String getTitle() {
        return "Lenovo ad " + slotId + "-" + index;
    }

    public String getDescription() {
        return "Placeholder native ad";
    }

    public String getIconUrl() {
        return "";
    }

    public String getImgUrl() {
        return "";
    }

    public List<String> getImgList() {
        return new ArrayList<>();
    }

    public int getVideoDuration() {
        return 15000;
    }

    public int getInteractionType() {
        return 0;
    }

    public String getSource() {
        return "Lenovo";
    }

    public int getECPM() {
        return 0;
    }

    public void setNativeEventListener(LXNativeEventListener listener) {
        eventListener = listener;
    }

    public void setNativeMediaListener(LXNativeMediaListener listener) {
        mediaListener = listener;
    }

    public View getMediaView(Context context) {
        return getMediaView(context, true);
    }

    public View getMediaView(Context context, boolean muted) {
        TextView view = new TextView(context);
        view.setText("Video");
        view.setGravity(Gravity.CENTER);
        view.setTextColor(Color.WHITE);
        view.setBackgroundColor(Color.BLACK);
        return view;
    }

    /** Starts (or continues) the video. */
    public void onResume() {
        if (!playing && !destroyed) {
            playing = true;
            if (mediaListener != null) {
                mediaListener.onVideoStart();
            }
        }
    }

    public void pauseVideo() {
        if (playing) {
            playing = false;
            if (mediaListener != null) {
                mediaListener.onVideoPause();
            }
        }
    }

    public void resumeVideo() {
        if (!playing && !destroyed) {
            playing = true;
            if (mediaListener != null) {
                mediaListener.onVideoResume();
            }
        }
    }

    public View bindAdToView(ViewGroup adView, List<View> clickViews) {
        return bindAdToView(adView, clickViews, null);
    }

    public View bindAdToView(ViewGroup adView, List<View> clickViews, FrameLayout.LayoutParams markParams) {
        FrameLayout container = new FrameLayout(adView.getContext());
        if (adView.getParent() instanceof ViewGroup) {
            ((ViewGroup) adView.getParent()).removeView(adView);
        }
        container.addView(adView, new FrameLayout.LayoutParams(-1, -1));
        if (markParams != null) {
            TextView mark = new TextView(adView.getContext());
            mark.setText("AD");
            container.addView(mark, markParams);
        }
        if (clickViews != null) {
            for (View v : clickViews) {
                v.setOnClickListener(c -> {
                    if (eventListener != null && !destroyed) {
                        eventListener.onADClicked();
                    }
                });
            }
        }
        container.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
            @Override
            public void onViewAttachedToWindow(View v) {
                if (!exposed && eventListener != null && !destroyed) {
                    exposed = true;
                    eventListener.onADExposed();
                }
            }

            @Override
            public void onViewDetachedFromWindow(View v) {
            }
        });
        return container;
    }

    public void destroy() {
        destroyed = true;
        playing = false;
    }
}
