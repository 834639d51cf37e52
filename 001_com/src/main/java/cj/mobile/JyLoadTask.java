/*
 * Runnable posted by loadJy. It stores a fresh JyAdHolder, copies the price, discount, context and
 * request id, queues a 3 s timeout message, and requests a reward video through AdSdk's ad native
 * with a JyLoadListener that carries the owner's callback and wrapped listener.
 */
package cj.mobile;

import android.content.Context;
import android.os.Message;

import cj.mobile.b.JyAdHolder;
import cj.mobile.b.JyLoadListener;
import cj.mobile.listener.CJRewardListener;
import cj.mobile.t.AdLoadCallback;
import cj.mobile.t.AdReporter;
import cj.mobile.y.AdLog;

import cn.jy.ad.sdk.jyapi.AdSdk;
import cn.jy.ad.sdk.model.AdCode;

public class JyLoadTask implements Runnable {
    public final CJRewardVideo outer;
    public final String codeId;
    public final boolean bidding;
    public final int sort;
    public final AdLoadCallback callback;

    public JyLoadTask(CJRewardVideo outer, String codeId, boolean bidding, int sort, AdLoadCallback callback) {
        this.outer = outer;
        this.codeId = codeId;
        this.bidding = bidding;
        this.sort = sort;
        this.callback = callback;
    }

    @Override
    public void run() {
        JyAdHolder newHolder = new JyAdHolder();
        newHolder.bidding = bidding;
        // Replaces any holder from an earlier load with the same code id, which showAd later looks
        // up.
        outer.jyHolders.put(codeId, newHolder);
        JyAdHolder holder = outer.jyHolders.get(codeId);
        holder.price = sort;
        holder.discount = outer.biddingDiscount;
        Context context = outer.context;
        String cjPosId = outer.cjPosId;
        String requestId = outer.requestId;
        CJRewardListener listener = outer.wrappedListener;
        // The callback is stored on the holder and kept in a local, so the holder and the listener
        // report to the same owner callback.
        AdLoadCallback loadCallback = holder.callback = callback;
        holder.requestId = requestId;
        holder.context = context;
        holder.adType = "reward";
        // loadDone takes the result of AdLog.logLoad. The logged tag gets a -bidding suffix for
        // bid entries.
        holder.loadDone = AdLog.logLoad("jy-", codeId,
                holder.bidding ? AdLog.concat("reward-load", "-bidding") : "reward-load", false);
        Message message = new Message();
        message.obj = codeId;
        holder.timeoutHandler.sendMessageDelayed(message, 3000L);
        AdReporter.reportRequest("jy", codeId, requestId);
        holder.adNative = AdSdk.getAdManager().createAdNative(holder.context);
        // Mute is the inverse of the holder's own videoSound flag.
        AdCode code = new AdCode.Builder().setCodeId(codeId).setMute(!holder.videoSound).build();
        holder.adNative.loadRewardVideoAd(code,
                new JyLoadListener(holder, codeId, requestId, loadCallback, context, cjPosId, listener));
    }
}
