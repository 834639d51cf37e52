/*
 * Runnable posted by loadGdt. It builds a GdtAdHolder for one code id, creates a RewardVideoAD
 * with the owner's context, a GdtLoadListener2 and the sound setting, and starts the load. The
 * listener receives the owner's callback and wrapped listener, which carry the result back to the
 * owner's pending counters.
 */
package cj.mobile;

import android.content.Context;
import android.os.Message;

import cj.mobile.b.GdtAdHolder;
import cj.mobile.b.GdtLoadListener2;
import cj.mobile.g.DownloadConfirm;
import cj.mobile.listener.CJRewardListener;
import cj.mobile.t.AdLoadCallback;
import cj.mobile.t.AdReporter;
import cj.mobile.y.AdLog;

import com.qq.e.ads.rewardvideo.RewardVideoAD;

public class GdtLoadTask implements Runnable {
    public final CJRewardVideo outer;
    public final String codeId;
    public final boolean bidding;
    public final int sort;
    public final AdLoadCallback callback;

    public GdtLoadTask(CJRewardVideo outer, String codeId, boolean bidding, int sort, AdLoadCallback callback) {
        this.outer = outer;
        this.codeId = codeId;
        this.bidding = bidding;
        this.sort = sort;
        this.callback = callback;
    }

    @Override
    public void run() {
        GdtAdHolder newHolder = new GdtAdHolder();
        newHolder.bidding = bidding;
        // Replaces any holder from an earlier load with the same code id. showAd, biddingResult
        // and destroy all find the ad by this key.
        outer.gdtHolders.put(codeId, newHolder);
        GdtAdHolder holder = outer.gdtHolders.get(codeId);
        holder.discount = outer.biddingDiscount;
        // Sound is copied from the owner at load time and passed to the RewardVideoAD constructor.
        holder.videoSound = outer.videoSound;
        holder.price = sort;
        Context context = outer.context;
        String cjPosId = outer.cjPosId;
        String requestId = outer.requestId;
        CJRewardListener listener = outer.wrappedListener;
        AdLoadCallback loadCallback = callback;
        AdLog.log("gdt-", codeId, holder.bidding ? AdLog.concat("reward-load", "-bidding") : "reward-load");
        holder.callback = loadCallback;
        holder.requestId = requestId;
        holder.typeCode = 5;
        holder.adType = "reward";
        // The code id is marked as not yet loaded before the request starts.
        holder.loadStates.put(codeId, Boolean.FALSE);
        AdReporter.reportRequest("gdt", codeId, requestId);
        (holder.ad = new RewardVideoAD(context, codeId,
                new GdtLoadListener2(holder, codeId, requestId, loadCallback, context, cjPosId, listener), holder.videoSound))
                .setDownloadConfirmListener(DownloadConfirm.listener);
        Message message = new Message();
        message.obj = codeId;
        // The 3 s timeout message is queued after the ad object exists and before loadAD starts
        // the request.
        holder.timeoutHandler.sendMessageDelayed(message, 3000L);
        holder.ad.loadAD();
    }
}
