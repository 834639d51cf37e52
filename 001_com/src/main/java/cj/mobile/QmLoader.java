/*
 * Runs on the main thread to start one qm banner request. The holder under the unit id is reused
 * or created and given the price, ids, listener, callback, context and requested size, and a 3000
 * ms timeout message is armed. The request goes through AiClkAdManager with a QmAdListener that
 * reports to the callback. showAd later binds the loaded adObject to the container.
 */
package cj.mobile;

import android.app.Activity;
import android.os.Message;

import cj.mobile.b.QmAdHolder;
import cj.mobile.b.QmAdListener;
import cj.mobile.listener.CJBannerListener;
import cj.mobile.t.AdLoadCallback;
import cj.mobile.t.AdReporter;
import cj.mobile.y.AdLog;

import com.hailiang.advlib.api.AiClkAdManager;
import com.hailiang.advlib.core.AdRequestParam;

public class QmLoader implements Runnable {

    @Override
    public void run() {
        if (outer.qmAds.get(adId) == null) {
            QmAdHolder newHolder = new QmAdHolder();
            // The bidding flag is set only when the holder is created; a reused holder keeps its
            // first value for the log tag.
            newHolder.bidding = bidding;
            outer.qmAds.put(adId, newHolder);
        }
        QmAdHolder holder = outer.qmAds.get(adId);
        holder.discount = outer.discount;
        holder.price = sort;
        Activity activity = outer.activity;
        String advertId = outer.advertId;
        String requestId = outer.requestId;
        String adUnitId = adId;
        int w = outer.width;
        int h = outer.height;
        CJBannerListener listener = outer.innerListener;
        AdLoadCallback lc = loadCallback;
        holder.codeId = adUnitId;
        holder.listener = listener;
        holder.callback = lc;
        holder.cjPosId = advertId;
        holder.requestId = requestId;
        holder.context = activity;
        holder.adType = "banner";
        holder.width = w;
        holder.height = h;
        String log = AdLog.concat(new StringBuilder(), holder.adType, "-load");
        holder.loadDone = AdLog.logLoad("qm-", adUnitId, holder.bidding ? AdLog.concat(log, "-bidding") : log, false);
        Message message = new Message();
        message.obj = adUnitId;
        holder.timeoutHandler.sendMessageDelayed(message, 3000);
        AdReporter.reportRequest("qm", adUnitId, requestId);
        holder.styleId = "101";
        holder.adRequest = AiClkAdManager.getInstance().createAdRequest();
        AdRequestParam param = new AdRequestParam.Builder()
                .adslotID(adUnitId)
                .adType(3)
                .adLoadListener(new QmAdListener(holder, adUnitId, requestId, lc))
                .build();
        // When createAdRequest gives null, the load is marked done, the error is reported and
        // logged, and loadCallback.onError is called at once. That lowers the pending count so the
        // waterfall or bidding can move on.
        if (holder.adRequest != null) {
            holder.adRequest.invokeADV(param);
        } else {
            holder.loadDone = true;
            AdReporter.reportError("qm", adUnitId, requestId, "IMultiAdRequest=null");
            AdLog.log("qm-", adUnitId, "-IMultiAdRequest=null", holder.adType);
            lc.onError("qm", adUnitId);
        }
    }

    public final CJBanner outer;
    public final String adId;
    public final boolean bidding;
    public final int sort;
    public final AdLoadCallback loadCallback;

    public QmLoader(CJBanner outer, String adId, boolean bidding, int sort, AdLoadCallback loadCallback) {
        this.outer = outer;
        this.adId = adId;
        this.bidding = bidding;
        this.sort = sort;
        this.loadCallback = loadCallback;
    }
}
