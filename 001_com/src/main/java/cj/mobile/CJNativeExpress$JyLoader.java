/*
 * Runnable that CJNativeExpress.loadJy posts to the main handler to start one "jy" native express
 * request for a single slot id. It puts a new JyAdHolder into the owner's jyAds map and sets its
 * discount, price, callback, request id and context. It then arms a 3-second timeout message.
 * Last, it creates an ad-native object, keeps it on the holder and loads through JyLoadListener2
 * with the owner's adListener. When this network wins, the owner reads the ad view from the
 * holder's expressAd.
 */
package cj.mobile;

import android.content.Context;
import android.os.Message;

import cj.mobile.b.JyAdHolder;
import cj.mobile.b.JyLoadListener2;
import cj.mobile.listener.CJNativeExpressListener;
import cj.mobile.t.AdLoadCallback;
import cj.mobile.t.AdReporter;
import cj.mobile.y.AdLog;

import cn.jy.ad.sdk.jyapi.AdSdk;
import cn.jy.ad.sdk.model.AdCode;

import java.util.Map;

public class CJNativeExpress$JyLoader implements Runnable {
    public final CJNativeExpress express;
    public final String id;
    public final boolean isBid;
    public final int cpm;
    public final AdLoadCallback callback;

    @Override
    public void run() {
        Map<String, JyAdHolder> map = express.jyAds;
        JyAdHolder holder = new JyAdHolder();
        holder.bidding = isBid;
        // Any holder already stored for the same id is replaced, so the map keeps only this
        // request's holder.
        map.put(id, holder);
        JyAdHolder jyAd = express.jyAds.get(id);

        jyAd.discount = express.discountRate;
        jyAd.price = cpm;
        Context mContext = express.context;
        String placementId = express.placementId;
        String requestId = express.requestId;
        CJNativeExpressListener adListener = express.adListener;

        AdLoadCallback loadCallback = jyAd.callback = callback;
        jyAd.requestId = requestId;
        jyAd.context = mContext;
        jyAd.adType = "nativeExpress";
        String tag = AdLog.concat(new StringBuilder(), jyAd.adType, "-load");
        jyAd.loadDone = AdLog.logLoad("jy-", id, jyAd.bidding ? AdLog.concat(tag, "-bidding") : tag, false);
        Message message = new Message();
        message.obj = id;
        jyAd.timeoutHandler.sendMessageDelayed(message, 3000L);
        // The ad-native object is kept on the holder, so it stays reachable after this task
        // returns.
        jyAd.adNative = AdSdk.getAdManager().createAdNative(mContext);
        // The request is built muted, and the slot id is the code id; no size is sent to this
        // network.
        AdCode code = new AdCode.Builder().setCodeId(id).setMute(true).build();
        AdReporter.reportRequest("jy", id, requestId);
        jyAd.adNative.loadNativeExpressAd(code, new JyLoadListener2(jyAd, id, requestId, loadCallback, mContext, placementId, adListener));
    }

    public CJNativeExpress$JyLoader(CJNativeExpress express, String id, boolean isBid, int cpm, AdLoadCallback callback) {
        this.express = express;
        this.id = id;
        this.isBid = isBid;
        this.cpm = cpm;
        this.callback = callback;
    }
}
