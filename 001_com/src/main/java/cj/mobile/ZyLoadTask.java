/*
 * Runnable posted by loadZy. It stores a fresh ZyAdHolder, queues a 3 s timeout, and loads a
 * RewardVideoAd for the code id with a ZyLoadListener, which receives the owner's position id,
 * request id, context, wrapped listener and callback so the result reaches the owner.
 */
package cj.mobile;

import android.content.Context;
import android.os.Message;

import cj.mobile.b.ZyAdHolder;
import cj.mobile.b.ZyLoadListener;
import cj.mobile.listener.CJRewardListener;
import cj.mobile.t.AdLoadCallback;
import cj.mobile.t.AdReporter;
import cj.mobile.y.AdLog;

import com.octopus.ad.RewardVideoAd;

public class ZyLoadTask implements Runnable {
    public final CJRewardVideo outer;
    public final String codeId;
    public final boolean bidding;
    public final int sort;
    public final AdLoadCallback callback;

    public ZyLoadTask(CJRewardVideo outer, String codeId, boolean bidding, int sort, AdLoadCallback callback) {
        this.outer = outer;
        this.codeId = codeId;
        this.bidding = bidding;
        this.sort = sort;
        this.callback = callback;
    }

    @Override
    public void run() {
        ZyAdHolder newHolder = new ZyAdHolder();
        newHolder.bidding = bidding;
        // Replaces any holder from an earlier load with the same code id. showAd, destroyExcept
        // and biddingResult find it by this key.
        outer.zyHolders.put(codeId, newHolder);
        ZyAdHolder holder = outer.zyHolders.get(codeId);
        holder.price = sort;
        holder.discount = outer.biddingDiscount;
        Context context = outer.context;
        String cjPosId = outer.cjPosId;
        String requestId = outer.requestId;
        CJRewardListener listener = outer.wrappedListener;
        AdLoadCallback loadCallback = holder.callback = callback;
        holder.requestId = requestId;
        holder.typeCode = 5;
        // Here the ad type tag is "rewardVideo", while the other tasks use "reward". It becomes
        // part of the load log tag.
        holder.adType = "rewardVideo";
        String loadTag = AdLog.concat(new StringBuilder(), holder.adType, "-load");
        AdLog.log("zy-", codeId, holder.bidding ? AdLog.concat(loadTag, "-bidding") : loadTag);
        // loadDone is cleared and the timeout queued before the request starts.
        holder.loadDone = false;
        Message message = new Message();
        message.obj = codeId;
        holder.timeoutHandler.sendMessageDelayed(message, 3000L);
        AdReporter.reportRequest("zy", codeId, requestId);
        (holder.ad = new RewardVideoAd(context, codeId,
                new ZyLoadListener(holder, cjPosId, requestId, context, listener, codeId, loadCallback)))
                .openAdInNativeBrowser(true);
        // openAdInNativeBrowser(true) is applied to the new ad before loadAd starts the request.
        holder.ad.loadAd();
    }
}
