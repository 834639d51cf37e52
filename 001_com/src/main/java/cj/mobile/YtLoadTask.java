/*
 * Runnable posted by loadYt. It stores a fresh YtAdHolder, and when the owner's context is an
 * Activity it queues a 3 s timeout and requests an ad sized to the screen with a YtLoadListener.
 * With any other context it reports the error and fails the request at once through the callback,
 * which keeps the owner's pending count balanced.
 */
package cj.mobile;

import android.app.Activity;
import android.content.Context;
import android.os.Message;

import cj.mobile.b.YtAdHolder;
import cj.mobile.b.YtLoadListener;
import cj.mobile.listener.CJRewardListener;
import cj.mobile.t.AdConfig;
import cj.mobile.t.AdLoadCallback;
import cj.mobile.t.AdReporter;
import cj.mobile.y.AdLog;

import j0.g_2;

public class YtLoadTask implements Runnable {
    public final CJRewardVideo outer;
    public final String codeId;
    public final boolean bidding;
    public final int sort;
    public final AdLoadCallback callback;

    public YtLoadTask(CJRewardVideo outer, String codeId, boolean bidding, int sort, AdLoadCallback callback) {
        this.outer = outer;
        this.codeId = codeId;
        this.bidding = bidding;
        this.sort = sort;
        this.callback = callback;
    }

    @Override
    public void run() {
        YtAdHolder newHolder = new YtAdHolder();
        newHolder.bidding = bidding;
        // Replaces any holder from an earlier load with the same code id. showAd, destroy and
        // biddingResult look it up by this key.
        outer.ytHolders.put(codeId, newHolder);
        YtAdHolder holder = outer.ytHolders.get(codeId);
        holder.discount = outer.biddingDiscount;
        holder.price = sort;
        Context context = outer.context;
        String cjPosId = outer.cjPosId;
        String requestId = outer.requestId;
        CJRewardListener listener = outer.wrappedListener;
        AdLoadCallback loadCallback = callback;
        // The request is reported before the context check, so a non-Activity load is reported
        // both as a request and as an error.
        AdReporter.reportRequest("yt", codeId, requestId);
        holder.callback = loadCallback;
        holder.requestId = requestId;
        holder.adType = "reward";
        AdLog.log("yt-", codeId, holder.bidding ? AdLog.concat("reward-load", "-bidding") : "reward-load");
        if (context instanceof Activity) {
            Activity activity = (Activity) context;
            // Only the Activity branch clears loadDone and queues the timeout message.
            holder.loadDone = Boolean.FALSE;
            Message message = new Message();
            message.obj = codeId;
            holder.timeoutHandler.sendMessageDelayed(message, 3000L);
            g_2 request = new g_2();
            request.setPosId(codeId);
            // AdConfig's screen width and height are passed unconverted, unlike loadCsj, which
            // converts them to dp.
            request.setImageAcceptedWidth(AdConfig.screenWidth);
            request.setImageAcceptedHeight(AdConfig.screenHeight);
            (holder.adLoader = j0.h_2.getSAAllianceAdManager().a(activity))
                    .g(request, new YtLoadListener(holder, codeId, requestId, loadCallback, context, cjPosId, listener));
        } else {
            AdReporter.reportError("yt", codeId, requestId, "context不属于Activity");
            AdLog.log("yt-", codeId, "-context不属于Activity", holder.adType);
            // A null callback is tolerated here. Otherwise onError decrements the owner's pending
            // counter like any failed load.
            if (loadCallback != null) {
                loadCallback.onError("yt", codeId);
            }
        }
    }
}
