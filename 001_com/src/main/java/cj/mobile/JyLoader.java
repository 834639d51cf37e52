/*
 * Runs on the main thread to start one banner load from the jy SDK. The holder under the unit id
 * is reused or created and given the discount, price, context, callback and request id. A 3000 ms
 * timeout message is sent to its handler, and loadBannerAd reports through JyAdListener to the
 * callback and innerListener. showAd later adds the holder's bannerAd view.
 */
package cj.mobile;

import android.app.Activity;
import android.os.Message;

import cj.mobile.b.JyAdHolder;
import cj.mobile.b.JyAdListener;
import cj.mobile.listener.CJBannerListener;
import cj.mobile.t.AdLoadCallback;
import cj.mobile.t.AdReporter;
import cj.mobile.y.AdLog;

import cn.jy.ad.sdk.jyapi.AdSdk;
import cn.jy.ad.sdk.model.AdCode;

public class JyLoader implements Runnable {

    @Override
    public void run() {
        if (outer.jyAds.get(adId) == null) {
            JyAdHolder newHolder = new JyAdHolder();
            // The bidding flag is set only when the holder is created; a reused holder keeps its
            // first value for the log tag.
            newHolder.bidding = bidding;
            outer.jyAds.put(adId, newHolder);
        }
        JyAdHolder holder = outer.jyAds.get(adId);
        holder.discount = outer.discount;
        holder.price = sort;
        Activity activity = outer.activity;
        String advertId = outer.advertId;
        String requestId = outer.requestId;
        String adUnitId = adId;
        CJBannerListener listener = outer.innerListener;
        AdLoadCallback lc = loadCallback;
        holder.context = activity;
        holder.callback = lc;
        holder.requestId = requestId;
        holder.adType = "banner";
        String log = AdLog.concat(new StringBuilder(), holder.adType, "-load");
        holder.loadDone = AdLog.logLoad("jy-", adUnitId, holder.bidding ? AdLog.concat(log, "-bidding") : log, false);
        // Unlike GdtLoader, this uses a plain Message with only obj set to the unit id.
        Message message = new Message();
        message.obj = adUnitId;
        holder.timeoutHandler.sendMessageDelayed(message, 3000);
        holder.adNative = AdSdk.getAdManager().createAdNative(activity);
        AdCode adCode = new AdCode.Builder().setCodeId(adUnitId).build();
        AdReporter.reportRequest("jy", adUnitId, requestId);
        holder.adNative.loadBannerAd(adCode, new JyAdListener(holder, adUnitId, requestId, lc, listener, activity, advertId));
    }

    public final CJBanner outer;
    public final String adId;
    public final boolean bidding;
    public final int sort;
    public final AdLoadCallback loadCallback;

    public JyLoader(CJBanner outer, String adId, boolean bidding, int sort, AdLoadCallback loadCallback) {
        this.outer = outer;
        this.adId = adId;
        this.bidding = bidding;
        this.sort = sort;
        this.loadCallback = loadCallback;
    }
}
