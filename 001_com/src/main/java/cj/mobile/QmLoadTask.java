/*
 * Runnable posted by loadQm. It fills a fresh QmAdHolder with the ids, context, callback and
 * wrapped listener, queues a 3 s timeout, and sends an ad request through AiClkAdManager with a
 * QmLoadListener. If the manager returns no request object, the load fails at once through the
 * callback.
 */
package cj.mobile;

import android.content.Context;
import android.os.Message;

import cj.mobile.b.QmAdHolder;
import cj.mobile.b.QmLoadListener;
import cj.mobile.listener.CJRewardListener;
import cj.mobile.t.AdLoadCallback;
import cj.mobile.t.AdReporter;
import cj.mobile.y.AdLog;

import com.hailiang.advlib.api.AiClkAdManager;
import com.hailiang.advlib.core.AdRequestParam;
import com.hailiang.advlib.core.IMultiAdRequest;

public class QmLoadTask implements Runnable {
    public final CJRewardVideo outer;
    public final String codeId;
    public final boolean bidding;
    public final int sort;
    public final AdLoadCallback callback;

    public QmLoadTask(CJRewardVideo outer, String codeId, boolean bidding, int sort, AdLoadCallback callback) {
        this.outer = outer;
        this.codeId = codeId;
        this.bidding = bidding;
        this.sort = sort;
        this.callback = callback;
    }

    @Override
    public void run() {
        QmAdHolder newHolder = new QmAdHolder();
        newHolder.bidding = bidding;
        // Replaces any holder from an earlier load with the same code id. showAd, destroyExcept
        // and destroy find it by this key.
        outer.qmHolders.put(codeId, newHolder);
        QmAdHolder holder = outer.qmHolders.get(codeId);
        holder.discount = outer.biddingDiscount;
        holder.price = sort;
        Context context = outer.context;
        String cjPosId = outer.cjPosId;
        String requestId = outer.requestId;
        CJRewardListener listener = outer.wrappedListener;
        AdLoadCallback loadCallback = callback;
        holder.cjPosId = cjPosId;
        holder.codeId = codeId;
        holder.requestId = requestId;
        // The holder itself keeps the wrapped listener, while QmLoadListener receives only the
        // holder, ids and callback. At show time showAd builds a QmShowListener from this holder.
        holder.listener = listener;
        holder.callback = loadCallback;
        holder.context = context;
        holder.adType = "reward";
        AdLog.log("qm-", codeId, holder.bidding ? AdLog.concat("reward-load", "-bidding") : "reward-load");
        holder.styleId = "101";
        holder.loadDone = Boolean.FALSE;
        Message message = new Message();
        message.obj = codeId;
        holder.timeoutHandler.sendMessageDelayed(message, 3000L);
        AdReporter.reportRequest("qm", codeId, requestId);
        IMultiAdRequest request = AiClkAdManager.getInstance().createAdRequest();
        // The request carries the code id as slot id and ad type 4, with the load listener
        // attached before invokeADV is called.
        AdRequestParam param = new AdRequestParam.Builder().adslotID(codeId).adType(4)
                .adLoadListener(new QmLoadListener(holder, codeId, requestId, loadCallback)).build();
        if (request != null) {
            request.invokeADV(param);
        } else {
            // loadDone is set to TRUE, and then the error goes through the callback, which
            // decrements the owner's pending count.
            holder.loadDone = Boolean.TRUE;
            AdReporter.reportError("qm", codeId, requestId, "IMultiAdRequest=null");
            AdLog.log("qm-", codeId, "-IMultiAdRequest=null", holder.adType);
            loadCallback.onError("qm", codeId);
        }
    }
}
