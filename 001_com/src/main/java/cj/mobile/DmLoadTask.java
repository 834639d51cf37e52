/*
 * Runnable posted by loadDomob onto the main handler. It stores a fresh DmAdHolder for one code
 * id, copies the price and discount into it, and starts a template reward video load whose result
 * reaches the owner through DmLoadListener. The load needs an Activity as context. With any other
 * context it reports the error and fails the request through the callback at once, which keeps the
 * owner's pending count balanced.
 */
package cj.mobile;

import android.app.Activity;
import android.content.Context;
import android.os.Message;

import cj.mobile.b.DmAdHolder;
import cj.mobile.b.DmLoadListener;
import cj.mobile.listener.CJRewardListener;
import cj.mobile.t.AdLoadCallback;
import cj.mobile.t.AdReporter;
import cj.mobile.y.AdLog;

import com.domob.sdk.common.config.DMAdConfig;
import com.domob.sdk.platform.DMAdSdk;

public class DmLoadTask implements Runnable {
    public final CJRewardVideo outer;
    public final String codeId;
    public final boolean bidding;
    public final int sort;
    public final AdLoadCallback callback;

    public DmLoadTask(CJRewardVideo outer, String codeId, boolean bidding, int sort, AdLoadCallback callback) {
        this.outer = outer;
        this.codeId = codeId;
        this.bidding = bidding;
        this.sort = sort;
        this.callback = callback;
    }

    @Override
    public void run() {
        DmAdHolder newHolder = new DmAdHolder();
        newHolder.bidding = bidding;
        // Replaces any holder from an earlier load with the same code id. showAd and the cleanup
        // code look the ad up by this key.
        outer.dmHolders.put(codeId, newHolder);
        DmAdHolder holder = outer.dmHolders.get(codeId);
        holder.price = sort;
        holder.discount = outer.biddingDiscount;
        Context context = outer.context;
        String cjPosId = outer.cjPosId;
        String requestId = outer.requestId;
        CJRewardListener listener = outer.wrappedListener;
        AdLoadCallback loadCallback = callback;
        AdReporter.reportRequest("dm", codeId, requestId);
        holder.callback = loadCallback;
        holder.requestId = requestId;
        holder.adType = "reward";
        String loadTag = AdLog.concat(new StringBuilder(), holder.adType, "-load");
        AdLog.log("dm-", codeId, holder.bidding ? AdLog.concat(loadTag, "-bidding") : loadTag);
        // Only this branch clears loadDone and queues the timeout message, and the timeout is 1.5
        // s, shorter than the 3 s most other tasks use.
        if (context instanceof Activity) {
            Activity activity = (Activity) context;
            holder.loadDone = false;
            Message message = new Message();
            message.obj = codeId;
            holder.timeoutHandler.sendMessageDelayed(message, 1500L);
            DMAdConfig config = new DMAdConfig().setCodeId(codeId);
            DMAdSdk.getInstance().loadRewardVideoAdTemplate(activity, config,
                    new DmLoadListener(holder, codeId, requestId, loadCallback, context, cjPosId, listener));
        } else {
            AdReporter.reportError("dm", codeId, requestId, "context不属于Activity");
            AdLog.log("dm-", codeId, "-context不属于Activity", holder.adType);
            // A null callback is tolerated here. Otherwise the onError call decrements the owner's
            // pending counter like any failed load.
            if (loadCallback != null) {
                loadCallback.onError("dm", codeId);
            }
        }
    }
}
