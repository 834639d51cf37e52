/*
 * Runnable that CJNativeExpress.loadYt posts to the main handler to start one "yt" request for a
 * single slot id. It first puts a new YtAdHolder in the owner's ytAds map with discount, price,
 * callback and request id. The actual load needs the context to be an Activity. When it is, the
 * task logs, arms a 3-second timeout message, reports the request and loads through
 * YtLoadListener2 with the owner's adListener. When it is not, it reports the error and calls the
 * callback's onError, if a callback was given, so the owner can count the load as finished.
 */
package cj.mobile;

import android.app.Activity;
import android.content.Context;
import android.os.Message;

import cj.mobile.b.YtAdHolder;
import cj.mobile.b.YtLoadListener2;
import cj.mobile.listener.CJNativeExpressListener;
import cj.mobile.t.AdLoadCallback;
import cj.mobile.t.AdReporter;
import cj.mobile.y.AdLog;

import j0.g_2;
import j0.h_2;

import java.util.Map;

public class CJNativeExpress$YtLoader implements Runnable {
    public final CJNativeExpress express;
    public final String id;
    public final boolean isBid;
    public final int cpm;
    public final AdLoadCallback callback;

    @Override
    public void run() {
        Map<String, YtAdHolder> map = express.ytAds;
        YtAdHolder holder = new YtAdHolder();
        holder.bidding = isBid;
        // The holder is stored before the Activity check, so it stays in ytAds even when the load
        // is refused. biddingResult then still sends it a loss or win notice.
        map.put(id, holder);
        YtAdHolder ytAd = express.ytAds.get(id);

        ytAd.discount = express.discountRate;
        ytAd.price = cpm;

        Context mContext = express.context;
        String placementId = express.placementId;
        String requestId = express.requestId;
        int adWidth = express.adWidth;
        CJNativeExpressListener adListener = express.adListener;

        // 回调设置
        ytAd.callback = callback;
        ytAd.requestId = requestId;
        ytAd.adType = "nativeExpress";


        // The loader API takes an Activity. A plain application Context takes the error branch,
        // where no timeout message is armed.
        if (mContext instanceof Activity) {
            Activity activity = (Activity) mContext;
            String tag = AdLog.concat(new StringBuilder(), ytAd.adType, "-load");
            ytAd.loadDone = AdLog.logLoad("yt-", id, ytAd.bidding ? AdLog.concat(tag, "-bidding") : tag, false);
            Message message = new Message();
            message.obj = id;
            ytAd.timeoutHandler.sendMessageDelayed(message, 3000L);

            AdReporter.reportRequest("yt", id, requestId);

            g_2 idx = new g_2();
            idx.setPosId(id);
            // The accepted image width is the configured dp value, without conversion; the owner's
            // height is not sent.
            idx.setImageAcceptedWidth(adWidth);

            ytAd.adLoader = h_2.getSAAllianceAdManager().a(activity);
            ytAd.adLoader.b(idx, null, new YtLoadListener2(ytAd, id, requestId, callback, activity, placementId, adListener));
        } else {
            AdReporter.reportError("yt", id, requestId, "context不属于Activity");
            AdLog.log("yt-", id, "-context不属于Activity", ytAd.adType);
            // The callback is checked for null here only; the success branch passes it to
            // YtLoadListener2 unchecked.
            if (callback != null) {
                callback.onError("yt", id);
            }
        }
    }

    public CJNativeExpress$YtLoader(CJNativeExpress express, String id, boolean isBid, int cpm, AdLoadCallback callback) {
        this.express = express;
        this.id = id;
        this.isBid = isBid;
        this.cpm = cpm;
        this.callback = callback;
    }
}
