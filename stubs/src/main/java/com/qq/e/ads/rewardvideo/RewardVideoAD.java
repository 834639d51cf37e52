// Stand-in for the Tencent ad SDK (com.qq.e): reward video. loadAD answers on the main thread (or
// onError for an empty unit id); showAD plays a placeholder at once: show, expose, reward, complete.
package com.qq.e.ads.rewardvideo;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.qq.e.comm.compliance.DownloadConfirmListener;
import com.qq.e.comm.util.AdError;

import java.util.HashMap;

public class RewardVideoAD {
    private final String posId;
    private final RewardVideoADListener listener;

    public RewardVideoAD(Context context, String posId, RewardVideoADListener listener, boolean volumeOn) {
        this.posId = posId;
        this.listener = listener;
    }

    public void setDownloadConfirmListener(DownloadConfirmListener listener) {
    }

    public void loadAD() {
        new Handler(Looper.getMainLooper()).post(() -> {
            if (posId == null || posId.isEmpty()) {
                listener.onError(new AdError(5004, "no ad"));
            } else {
                listener.onADLoad();
                listener.onVideoCached();
            }
        });
    }

    public void showAD() {
        listener.onADShow();
        listener.onADExpose();
        listener.onReward(new HashMap<>());
        listener.onVideoComplete();
    }

    /** The ad's price, -1 when the network gives none. */
    public int getECPM() {
        return -1;
    }
}
