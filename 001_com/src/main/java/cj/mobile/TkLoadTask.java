/*
 * Runnable posted by loadTk. It stores a fresh TkAdHolder and queues a 3.5 s timeout message,
 * longer than the 3 s most other tasks use. It then loads an ATRewardVideoAd with a TkLoadListener
 * that reports back through the owner's callback and wrapped listener.
 */
package cj.mobile;

import android.content.Context;
import android.os.Message;

import cj.mobile.b.TkAdHolder;
import cj.mobile.b.TkLoadListener;
import cj.mobile.listener.CJRewardListener;
import cj.mobile.t.AdLoadCallback;
import cj.mobile.t.AdReporter;
import cj.mobile.y.AdLog;

import com.anythink.rewardvideo.api.ATRewardVideoAd;

public class TkLoadTask implements Runnable {
    public final CJRewardVideo outer;
    public final String codeId;
    public final boolean bidding;
    public final int sort;
    public final AdLoadCallback callback;

    public TkLoadTask(CJRewardVideo outer, String codeId, boolean bidding, int sort, AdLoadCallback callback) {
        this.outer = outer;
        this.codeId = codeId;
        this.bidding = bidding;
        this.sort = sort;
        this.callback = callback;
    }

    @Override
    public void run() {
        TkAdHolder newHolder = new TkAdHolder();
        newHolder.bidding = bidding;
        // Replaces any holder from an earlier load with the same code id, which showAd and
        // destroyExcept later look up.
        outer.tkHolders.put(codeId, newHolder);
        TkAdHolder holder = outer.tkHolders.get(codeId);
        holder.price = sort;
        holder.discount = outer.biddingDiscount;
        Context context = outer.context;
        String cjPosId = outer.cjPosId;
        String requestId = outer.requestId;
        CJRewardListener listener = outer.wrappedListener;
        // The callback is stored on the holder and reused for the listener.
        AdLoadCallback loadCallback = holder.callback = callback;
        holder.requestId = requestId;
        holder.adType = "reward";
        String loadTag = AdLog.concat(new StringBuilder(), holder.adType, "-load");
        // loadDone takes the result of AdLog.logLoad. The logged tag gets a -bidding suffix for
        // bid entries.
        holder.loadDone = AdLog.logLoad("tk-", codeId, holder.bidding ? AdLog.concat(loadTag, "-bidding") : loadTag, false);
        Message message = new Message();
        message.obj = codeId;
        holder.timeoutHandler.sendMessageDelayed(message, 3500L);
        AdReporter.reportRequest("tk", codeId, requestId);
        (holder.ad = new ATRewardVideoAd(context, codeId))
                .setAdListener(new TkLoadListener(holder, codeId, requestId, loadCallback, context, cjPosId, listener));
        // The listener is set on the ad before load is called, so the load result is delivered to
        // TkLoadListener.
        holder.ad.load();
    }
}
