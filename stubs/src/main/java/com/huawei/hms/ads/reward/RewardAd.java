// Stand-in for the Huawei Ads SDK (HMS Ads Kit) rewarded ad: a load answers a moment later (failure for
// an empty id); show opens a placeholder dialog, the reward follows when its video has played, and
// closing the dialog reports the close.
package com.huawei.hms.ads.reward;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.widget.TextView;

import com.huawei.hms.ads.AdParam;

public class RewardAd {
    /** How long the placeholder video plays before the reward. */
    public static final long VIDEO_MILLIS = 1000;

    private final String adId;
    private boolean loaded;

    public RewardAd(Context context, String adId) {
        this.adId = adId;
    }

    public boolean isLoaded() {
        return loaded;
    }

    public void loadAd(AdParam adParam, final RewardAdLoadListener listener) {
        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
            @Override
            public void run() {
                if (TextUtils.isEmpty(adId)) {
                    listener.onRewardAdFailedToLoad(AdParam.ERROR_CODE_INVALID_REQUEST);
                } else {
                    loaded = true;
                    listener.onRewardedLoaded();
                }
            }
        }, 100);
    }

    private RewardAdListener rewardAdListener;

    public void setRewardAdListener(RewardAdListener rewardAdListener) {
        this.rewardAdListener = rewardAdListener;
    }

    /** Plays with the listener given by setRewardAdListener. */
    public void show(Activity activity) {
        final RewardAdListener l = rewardAdListener;
        if (l == null) {
            return;
        }
        show(activity, new RewardAdStatusListener() {
            @Override
            public void onRewardAdOpened() {
                l.onRewardAdOpened();
                l.onRewardAdStarted();
            }

            @Override
            public void onRewardAdFailedToShow(int errorCode) {
                l.onRewardAdFailedToLoad(errorCode);
            }

            @Override
            public void onRewardAdClosed() {
                l.onRewardAdClosed();
            }

            @Override
            public void onRewarded(Reward reward) {
                l.onRewardAdCompleted();
                l.onRewarded(reward);
            }
        });
    }

    public void destroy() {
        loaded = false;
        rewardAdListener = null;
    }

    public void show(Activity activity, final RewardAdStatusListener listener) {
        if (!loaded) {
            listener.onRewardAdFailedToShow(AdParam.ERROR_CODE_INVALID_REQUEST);
            return;
        }
        loaded = false;
        final Dialog dialog = new Dialog(activity);
        TextView view = new TextView(activity);
        view.setText("Rewarded video");
        view.setTextColor(Color.WHITE);
        view.setBackgroundColor(Color.DKGRAY);
        dialog.setContentView(view);
        final Handler handler = new Handler(Looper.getMainLooper());
        final Runnable completed = new Runnable() {
            @Override
            public void run() {
                listener.onRewarded(new Reward());
            }
        };
        dialog.setOnDismissListener(d -> {
            handler.removeCallbacks(completed);
            listener.onRewardAdClosed();
        });
        dialog.show();
        listener.onRewardAdOpened();
        handler.postDelayed(completed, VIDEO_MILLIS);
    }
}
