/*
 * Runnable that CJNativeExpress.loadGdt posts to the main handler to start one GDT native express
 * request for a single slot id. It stores a new GdtAdHolder in the owner's gdtAds map and fills it
 * with discount, price, callback and request id. It then arms a 3-second message on the holder's
 * timeoutHandler and turns the owner's dp size into an ADSize. Last, it creates a NativeExpressAD
 * whose GdtLoadListener3 carries the holder, callback, context, placement id and the owner's
 * adListener. The holder's adView, which the owner later shows, releases or destroys, is handled
 * by that listener, not here.
 */
package cj.mobile;

import android.content.Context;
import android.os.Message;

import cj.mobile.b.GdtAdHolder;
import cj.mobile.b.GdtLoadListener3;
import cj.mobile.listener.CJNativeExpressListener;
import cj.mobile.t.AdLoadCallback;
import cj.mobile.t.AdReporter;
import cj.mobile.t.DisplayUtil;
import cj.mobile.y.AdLog;

import com.qq.e.ads.cfg.VideoOption;
import com.qq.e.ads.nativ.ADSize;
import com.qq.e.ads.nativ.NativeExpressAD;

import java.util.Map;

public class CJNativeExpress$GdtLoader implements Runnable {
    public final CJNativeExpress express;
    public final String id;
    public final boolean isBid;
    public final int cpm;
    public final AdLoadCallback callback;

    @Override
    public void run() {
        Map<String, GdtAdHolder> map = express.gdtAds;
        GdtAdHolder holder = new GdtAdHolder();
        holder.bidding = isBid;
        // put replaces any earlier holder for this id, so only the latest request for a repeated
        // id stays reachable from gdtAds.
        map.put(id, holder);
        GdtAdHolder gdtAd = express.gdtAds.get(id);

        gdtAd.discount = express.discountRate;
        gdtAd.price = cpm;
        Context mContext = express.context;
        String placementId = express.placementId;
        String requestId = express.requestId;
        int adWidth = express.adWidth;
        int adHeight = express.adHeight;
        CJNativeExpressListener adListener = express.adListener;

        // 种类/ID
        AdLog.log("gdt-", id, gdtAd.bidding ? AdLog.concat("nativeExpress-load", "-bidding") : "nativeExpress-load");
        // 回调设置
        gdtAd.callback = callback;
        // 组装入参
        gdtAd.requestId = requestId;
        gdtAd.loadNum = 6;
        gdtAd.adType = "nativeExpress";

        Message msg = AdLog.newMessage(false, gdtAd.loadStates, id);

        // message.obj holds the slot id when the 3-second delayed message reaches the holder's
        // timeoutHandler.
        msg.obj = id;
        gdtAd.timeoutHandler.sendMessageDelayed(msg, 3000L);
        int expressWidth = DisplayUtil.dpToPx(mContext, adWidth);
        int expressHeight = DisplayUtil.dpToPx(mContext, adHeight);
        // A configured size of 0 is sent as -2 instead of 0 pixels. For example, width 0 and
        // height 100 give ADSize(-2, dpToPx(100)).
        if (adWidth == 0) {
            expressWidth = -2;
        }
        if (adHeight == 0) {
            expressHeight = -2;
        }

        AdReporter.reportRequest("gdt", id, requestId);
        NativeExpressAD adManager = new NativeExpressAD(mContext, new ADSize(expressWidth, expressHeight), id, new GdtLoadListener3(gdtAd, id, callback, requestId, mContext, placementId, adListener));
        // Video in the ad is muted on autoplay. The autoplay policy value 0 is passed as given,
        // and loadAD(1) asks for a single ad.
        adManager.setVideoOption(new VideoOption.Builder()
                .setAutoPlayPolicy(0)
                .setAutoPlayMuted(true).build());
        adManager.loadAD(1);
    }

    public CJNativeExpress$GdtLoader(CJNativeExpress express, String id, boolean isBid, int cpm, AdLoadCallback callback) {
        this.express = express;
        this.id = id;
        this.isBid = isBid;
        this.cpm = cpm;
        this.callback = callback;
    }
}
