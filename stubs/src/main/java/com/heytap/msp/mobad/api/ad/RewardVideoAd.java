// Stand-in for the OPPO (HeyTap) mobile ad SDK: rewarded video; a load answers a moment later (error for an empty id), showAd opens
// a placeholder dialog (an activity context is needed), the video completes and rewards after a second,
// a tap clicks, closing closes.
package com.heytap.msp.mobad.api.ad;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.widget.TextView;

import com.heytap.msp.mobad.api.listener.IRewardVideoAdListener;

public class RewardVideoAd {
    public static final long VIDEO_MILLIS = 1000;

    private final Context context;
    private final String posId;
    private final IRewardVideoAdListener listener;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private boolean ready;
    private boolean destroyed;
    private int bidECPM;

    public RewardVideoAd(Context context, String posId, IRewardVideoAdListener listener) {
        this.context = context;
        this.posId = posId;
        this.listener = listener;
    }

    public int getECPM() {
        return 0;
    }

    public void setBidECPM(int price) {
        bidECPM = price;
    }

    public void notifyRankWin(int price) {
    }

    public boolean isReady() {
        return ready && !destroyed;
    }

    public void loadAd() {
        handler.postDelayed(() -> {
            if (destroyed) {
                return;
            }
            if (TextUtils.isEmpty(posId)) {
                listener.onAdFailed(BannerAd.ERROR_EMPTY_SLOT, "posId is empty");
            } else {
                ready = true;
                listener.onAdSuccess();
            }
        }, 100);
    }

    public void showAd() {
        if (!isReady()) {
            return;
        }
        if (!(context instanceof Activity)) {
            listener.onVideoPlayError("an activity is needed to show");
            return;
        }
        ready = false;
        Dialog dialog = new Dialog(context);
        TextView view = new TextView(context);
        view.setText("Rewarded video");
        view.setTextColor(Color.WHITE);
        view.setBackgroundColor(Color.DKGRAY);
        view.setOnClickListener(v -> listener.onAdClick(0));
        dialog.setContentView(view);
        Runnable complete = () -> {
            listener.onVideoPlayComplete();
            listener.onReward();
        };
        dialog.setOnDismissListener(d -> {
            handler.removeCallbacks(complete);
            listener.onVideoPlayClose(0);
        });
        dialog.show();
        listener.onVideoPlayStart();
        handler.postDelayed(complete, VIDEO_MILLIS);
    }

    public void destroyAd() {
        destroyed = true;
    }
}
