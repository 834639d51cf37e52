/*
 * Runnable posted by loadSigmob. It prepares a fresh SigAdHolder and creates a WindRewardVideoAd
 * for the code id with a SigLoadListener. It then sets a bid floor for bid entries, queues a 3 s
 * timeout, and starts the load; results reach the owner through the listener's callback and
 * wrapped listener.
 */
package cj.mobile;

import android.content.Context;
import android.os.Message;

import cj.mobile.b.SigAdHolder;
import cj.mobile.b.SigLoadListener;
import cj.mobile.listener.CJRewardListener;
import cj.mobile.t.AdLoadCallback;
import cj.mobile.t.AdReporter;
import cj.mobile.y.AdLog;

import com.sigmob.windad.rewardVideo.WindRewardAdRequest;
import com.sigmob.windad.rewardVideo.WindRewardVideoAd;

public class SigmobLoadTask implements Runnable {
    public final CJRewardVideo outer;
    public final String codeId;
    public final boolean bidding;
    public final int sort;
    public final AdLoadCallback callback;

    public SigmobLoadTask(CJRewardVideo outer, String codeId, boolean bidding, int sort, AdLoadCallback callback) {
        this.outer = outer;
        this.codeId = codeId;
        this.bidding = bidding;
        this.sort = sort;
        this.callback = callback;
    }

    @Override
    public void run() {
        SigAdHolder newHolder = new SigAdHolder();
        newHolder.bidding = bidding;
        // Replaces any holder from an earlier load with the same code id, which showAd, destroy
        // and biddingResult later look up.
        outer.sigHolders.put(codeId, newHolder);
        SigAdHolder holder = outer.sigHolders.get(codeId);
        holder.discount = outer.biddingDiscount;
        holder.price = sort;
        Context context = outer.context;
        String requestId = outer.requestId;
        String cjPosId = outer.cjPosId;
        CJRewardListener listener = outer.wrappedListener;
        AdLoadCallback loadCallback = callback;
        holder.prepare();
        holder.callback = loadCallback;
        holder.requestId = requestId;
        holder.typeCode = 5;
        holder.adType = "reward";
        AdLog.log("sig-", codeId, holder.bidding ? AdLog.concat("reward-load", "-bidding") : "reward-load");
        // The code id is marked as not yet loaded before the request starts.
        holder.loadStates.put(codeId, Boolean.FALSE);
        WindRewardAdRequest request = new WindRewardAdRequest(codeId, "", null);
        holder.ad = new WindRewardVideoAd(request);
        AdReporter.reportRequest("sig", codeId, requestId);
        // The listener is attached before loadAd is called, so the load result is delivered to
        // SigLoadListener.
        holder.ad.setWindRewardVideoAdListener(
                new SigLoadListener(holder, codeId, requestId, loadCallback, context, cjPosId, listener));
        // Only bid entries send their raw sort price as the floor, so sort 300 sets floor 300 with
        // no discount applied. Ordinary entries load without a floor.
        if (holder.bidding) {
            holder.ad.setBidFloor(holder.price);
        }
        Message message = new Message();
        message.obj = codeId;
        holder.timeoutHandler.sendMessageDelayed(message, 3000L);
        holder.ad.loadAd();
    }
}
