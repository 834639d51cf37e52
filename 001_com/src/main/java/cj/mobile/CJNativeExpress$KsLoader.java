/*
 * Runnable that CJNativeExpress.loadKs posts to the main handler to start one Kuaishou config-feed
 * request for a single slot id. It places a new KsAdHolder in the owner's ksAds map and stores the
 * discount, price and bid token. It initialises the holder with the Kuaishou app id and fills in
 * callback, code id and request id. It then marks the id as not yet loaded in loadStates, reports
 * the request and arms a 3-second timeout message. Last, it builds a KsScene and loads through
 * KsLoadListener3, which receives the holder, callback, context, placement id and the owner's
 * adListener.
 */
package cj.mobile;

import android.content.Context;
import android.os.Message;

import cj.mobile.b.KsAdHolder;
import cj.mobile.b.KsLoadListener3;
import cj.mobile.listener.CJNativeExpressListener;
import cj.mobile.t.AdConfig;
import cj.mobile.t.AdLoadCallback;
import cj.mobile.t.AdReporter;
import cj.mobile.y.AdLog;

import com.kwad.sdk.api.KsAdSDK;
import com.kwad.sdk.api.KsScene;

import java.util.Map;

public class CJNativeExpress$KsLoader implements Runnable {
    public final CJNativeExpress express;
    public final String id;
    public final boolean isBid;
    public final int cpm;
    public final String token;
    public final AdLoadCallback callback;

    @Override
    public void run() {
        Map<String, KsAdHolder> map = express.ksAds;
        KsAdHolder holder = new KsAdHolder();
        holder.bidding = isBid;
        // put replaces any earlier holder for this id, so the get below returns this one.
        map.put(id, holder);
        KsAdHolder ksAd = express.ksAds.get(id);

        ksAd.discount = express.discountRate;
        ksAd.price = cpm;
        // The token comes from the config entry's "token" field; for waterfall entries it can be
        // an empty string.
        ksAd.token = token;

        Context mContext = express.context;
        String placementId = express.placementId;
        String requestId = express.requestId;
        int adWidth = express.adWidth;
        int adHeight = express.adHeight;
        CJNativeExpressListener adListener = express.adListener;

        // 基本信息
        ksAd.init(mContext, AdConfig.ksAppId);

        // 回调设置
        ksAd.callback = callback;

        // 组装入参
        ksAd.codeId = id;
        ksAd.requestId = requestId;

        ksAd.loadNum = 6;
        ksAd.adType = "nativeExpress";

        String tag = AdLog.concat(new StringBuilder(), ksAd.adType, "-load");
        if (ksAd.bidding) {
            AdLog.log("ks-", id, AdLog.concat(tag, "-bidding"));
        } else {
            AdLog.log("ks-", id, tag);
        }

        // loadStates records FALSE for this id before the request is reported and the timeout is
        // armed.
        ksAd.loadStates.put(id, Boolean.FALSE);
        AdReporter.reportRequest("ks", id, requestId);
        Message msg = new Message();
        msg.obj = id;
        ksAd.timeoutHandler.sendMessageDelayed(msg, 3000L);

        // The slot id must be numeric: Long.valueOf throws NumberFormatException for any other
        // text, and this task stops before any load starts.
        KsScene.Builder builder = new KsScene.Builder(Long.valueOf(id));
        // Width and height are passed in their configured dp units, without conversion; a 0 leaves
        // that dimension unset on the builder.
        if (adWidth != 0) {
            builder.width(adWidth);
        }
        if (adHeight != 0) {
            builder.height(adHeight);
        }
        KsScene my = builder.adNum(1).build();
        KsAdSDK.getLoadManager().loadConfigFeedAd(my, new KsLoadListener3(ksAd, id, requestId, callback, mContext, placementId, adListener));
    }

    public CJNativeExpress$KsLoader(CJNativeExpress express, String id, boolean isBid, int cpm, String token, AdLoadCallback callback) {
        this.express = express;
        this.id = id;
        this.isBid = isBid;
        this.cpm = cpm;
        this.token = token;
        this.callback = callback;
    }
}
