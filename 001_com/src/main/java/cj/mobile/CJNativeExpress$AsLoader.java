/*
 * Runnable that CJNativeExpress.loadAs posts to the main handler to start one native express
 * request on the "as" network for a single slot id. It registers a new AsAdHolder in the owner's
 * asAds map and fills it from the owner's state: discount, price, request id and callback. It then
 * logs and reports the request and arms a 3-second delayed message on the holder's timeoutHandler.
 * Last, it builds a NativeAd whose AsLoadListener receives the holder, callback, context,
 * placement id and the owner's adListener, so results reach the owner through that listener.
 */
package cj.mobile;

import android.content.Context;
import android.os.Message;

import cj.mobile.b.AsAdHolder;
import cj.mobile.b.AsLoadListener;
import cj.mobile.i.AdCache;
import cj.mobile.listener.CJNativeExpressListener;
import cj.mobile.t.AdConfig;
import cj.mobile.t.AdLoadCallback;
import cj.mobile.t.AdReporter;
import cj.mobile.t.DisplayUtil;
import cj.mobile.y.AdLog;

import com.beizi.fusion.NativeAd;
import com.beizi.fusion.d.b_2;

import java.util.Map;

public class CJNativeExpress$AsLoader implements Runnable {
    public final CJNativeExpress express;
    public final String id;
    public final boolean isBid;
    public final int cpm;
    public final AdLoadCallback callback;

    @Override
    public void run() {
        Map<String, AsAdHolder> map = express.asAds;
        AsAdHolder holder = new AsAdHolder();
        holder.bidding = isBid;
        // put replaces any holder already stored under the same id, so a repeated slot id keeps
        // only the newest request's state, and the get on the next line returns the holder just
        // created.
        map.put(id, holder);
        AsAdHolder asAd = express.asAds.get(id);

        // discountRate is copied at run time rather than at construction, so the holder gets
        // whatever the owner holds when the main handler runs this task.
        asAd.discount = express.discountRate;
        asAd.price = cpm;

        Context mContext = express.context;
        String placementId = express.placementId;
        String requestId = express.requestId;
        int adWidth = express.adWidth;
        CJNativeExpressListener adListener = express.adListener;

        b_2.a();
        b_2.a = AdConfig.beiziAppId;
        asAd.callback = callback;
        asAd.requestId = requestId;
        asAd.adType = "nativeExpress";
        String tag = AdLog.concat(new StringBuilder(), asAd.adType, "-load");
        if (asAd.bidding) {
            AdCache.debug(AdLog.concat(tag, "-bidding"), "as-" + id);
        } else {
            AdCache.debug(tag, "as-" + id);
        }

        AdReporter.reportRequest("as", id, requestId);

        // loadDone starts as FALSE for this request and is set before the timeout message is armed
        // and the load begins.
        asAd.loadDone = Boolean.FALSE;

        Message message = new Message();
        message.obj = id;
        asAd.timeoutHandler.sendMessageDelayed(message, 3000L);

        asAd.nativeAd = new NativeAd(mContext, id, new AsLoadListener(asAd, id, requestId, callback, mContext, placementId, adListener), 3000L, 1);
        // Width goes from dp to pixels through DisplayUtil; the height argument is passed as 0.0F
        // whatever adHeight the owner holds.
        asAd.nativeAd.loadAd(DisplayUtil.dpToPx(mContext, adWidth), 0.0F);
    }

    public CJNativeExpress$AsLoader(CJNativeExpress express, String id, boolean isBid, int cpm, AdLoadCallback callback) {
        this.express = express;
        this.id = id;
        this.isBid = isBid;
        this.cpm = cpm;
        this.callback = callback;
    }
}
