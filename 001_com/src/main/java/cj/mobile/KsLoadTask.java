/*
 * Runnable posted by loadKuaishou. It initializes a fresh KsAdHolder with the ks app id, records
 * the price, discount and bid token, queues a 3 s timeout, and requests a reward video through
 * KsAdSDK. Results reach the owner through KsLoadListener2, which receives the owner's callback
 * and wrapped listener.
 */
package cj.mobile;

import android.content.Context;
import android.os.Message;

import cj.mobile.b.KsAdHolder;
import cj.mobile.b.KsLoadListener2;
import cj.mobile.listener.CJRewardListener;
import cj.mobile.t.AdConfig;
import cj.mobile.t.AdLoadCallback;
import cj.mobile.t.AdReporter;
import cj.mobile.y.AdLog;

import com.kwad.sdk.api.KsAdSDK;
import com.kwad.sdk.api.KsScene;

public class KsLoadTask implements Runnable {
    public final CJRewardVideo outer;
    public final String codeId;
    public final boolean bidding;
    public final String token;
    public final int sort;
    public final AdLoadCallback callback;

    public KsLoadTask(CJRewardVideo outer, String codeId, boolean bidding, String token, int sort, AdLoadCallback callback) {
        this.outer = outer;
        this.codeId = codeId;
        this.bidding = bidding;
        this.token = token;
        this.sort = sort;
        this.callback = callback;
    }

    @Override
    public void run() {
        KsAdHolder newHolder = new KsAdHolder();
        newHolder.bidding = bidding;
        // Replaces any holder from an earlier load with the same code id. showAd and biddingResult
        // find it by this key.
        outer.ksHolders.put(codeId, newHolder);
        KsAdHolder holder = outer.ksHolders.get(codeId);
        holder.discount = outer.biddingDiscount;
        // The token is the entry's token field; among the networks, only bd and ks loads receive
        // one.
        holder.token = token;
        holder.price = sort;
        Context context = outer.context;
        String requestId = outer.requestId;
        String cjPosId = outer.cjPosId;
        CJRewardListener listener = outer.wrappedListener;
        AdLoadCallback loadCallback = callback;
        holder.init(context, AdConfig.ksAppId);
        holder.callback = loadCallback;
        holder.codeId = codeId;
        holder.requestId = requestId;
        holder.typeCode = 5;
        holder.adType = "reward";
        AdLog.log("ks-", codeId, holder.bidding ? AdLog.concat("reward-load", "-bidding") : "reward-load");
        // The code id is marked as not yet loaded before the request starts.
        holder.loadStates.put(codeId, Boolean.FALSE);
        // The code id must parse as a long. A non-numeric id throws NumberFormatException here,
        // after the holder is already stored and before any request or timeout is queued.
        KsScene scene = new KsScene.Builder(Long.valueOf(codeId)).build();
        AdReporter.reportRequest("ks", codeId, requestId);
        Message message = new Message();
        message.obj = codeId;
        holder.timeoutHandler.sendMessageDelayed(message, 3000L);
        KsAdSDK.getLoadManager().loadRewardVideoAd(scene,
                new KsLoadListener2(holder, codeId, requestId, loadCallback, context, cjPosId, listener));
    }
}
