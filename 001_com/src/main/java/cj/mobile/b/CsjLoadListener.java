package cj.mobile.b;

import android.content.Context;

import cj.mobile.listener.CJRewardListener;
import cj.mobile.t.AdLoadCallback;

import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTRewardVideoAd;

/**
 * Reward video load of one csj (or gm) unit.
 */
public class CsjLoadListener implements TTAdNative.RewardVideoAdListener {
    public final CsjAdHolder holder;
    public final String id;
    public final String requestId;
    public final AdLoadCallback callback;
    public final Context context;
    public final String cjPosId;
    public final CJRewardListener l;

    public CsjLoadListener(CsjAdHolder holder, String id, String requestId, AdLoadCallback callback, Context context, String cjPosId, CJRewardListener l) {
        this.holder = holder;
        this.id = id;
        this.requestId = requestId;
        this.callback = callback;
        this.context = context;
        this.cjPosId = cjPosId;
        this.l = l;
    }

    @Override
    public void onError(int code, String message) {
        holder.failed(id, code + "-" + message);
    }

    @Override
    public void onRewardVideoAdLoad(TTRewardVideoAd ad) {
        holder.ad = ad;
        ad.setRewardAdInteractionListener(new TTRewardVideoAd.RewardAdInteractionListener() {
            @Override
            public void onAdShow() {
                l.onShow();
                l.onVideoStart();
            }
    
            @Override
            public void onAdVideoBarClick() {
                l.onClick();
            }
    
            @Override
            public void onAdClose() {
                l.onClose();
            }
    
            @Override
            public void onVideoComplete() {
                l.onVideoEnd();
            }
    
            @Override
            public void onRewardVerify(boolean verify, int amount, String name) {
                if (verify) l.onReward(requestId);
            }
        });
        holder.loaded(id);
    }

    @Override
    public void onRewardVideoCached() {
    }
}
