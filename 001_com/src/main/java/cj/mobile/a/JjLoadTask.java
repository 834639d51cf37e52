package cj.mobile.a;

import android.content.Context;
import android.os.Message;

import cj.mobile.CJRewardVideo;
import cj.mobile.b.JjAdHolder;
import cj.mobile.listener.CJRewardListener;
import cj.mobile.t.AdLoadCallback;
import cj.mobile.t.AdReporter;
import cj.mobile.y.AdLog;

import com.jajepay.open.IncentiveAd;

/**
 * Loads one jj reward video unit on the main thread; the holder is replaced on every run.
 */
public class JjLoadTask implements Runnable {
    public final CJRewardVideo video;
    public final String codeId;
    public final int sort;
    public final AdLoadCallback callback;

    public JjLoadTask(CJRewardVideo video, String codeId, int sort, AdLoadCallback callback) {
        this.video = video;
        this.codeId = codeId;
        this.sort = sort;
        this.callback = callback;
    }

    @Override
    public void run() {
        JjAdHolder holder = new JjAdHolder();
        video.jjHolders.put(codeId, holder);
        holder.price = sort;
        holder.discount = video.biddingDiscount;
        holder.callback = callback;
        holder.requestId = video.requestId;
        holder.codeId = codeId;
        holder.adType = "reward";
        Context context = video.context;
        CJRewardListener l = video.wrappedListener;
        String requestId = video.requestId;
        AdLog.log("jj-", codeId, "reward-load");
        Message message = new Message();
        message.obj = codeId;
        holder.timeoutHandler.sendMessageDelayed(message, 3000L);
        AdReporter.reportRequest("jj", codeId, requestId);
        holder.ad = new IncentiveAd(context, codeId, new IncentiveAd.Listener() {
            @Override
            public void onAdLoaded() {
                holder.loaded(codeId);
            }

            @Override
            public void onAdFailed(int code, String msg) {
                holder.failed(codeId, code + "-" + msg);
            }

            @Override
            public void onAdShow() {
                l.onShow();
                l.onVideoStart();
            }

            @Override
            public void onAdClick() {
                l.onClick();
            }

            @Override
            public void onAdClose() {
                l.onClose();
            }

            @Override
            public void onReward() {
                l.onReward(requestId);
            }

            @Override
            public void onVideoComplete() {
                l.onVideoEnd();
            }
        });
        holder.ad.load();
    }
}
