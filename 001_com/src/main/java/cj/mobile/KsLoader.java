/*
 * Runs on the main thread to start one ks config-feed load that serves as a banner. The holder
 * under the unit id is reused or created, initialised with the activity and AdConfig.ksAppId, and
 * given the price, callback and ids. A 3000 ms timeout message is armed, and the scene is built
 * from the numeric unit id with one ad. KsAdListener reports to the callback and innerListener.
 */
package cj.mobile;

import android.app.Activity;
import android.os.Message;

import cj.mobile.b.KsAdHolder;
import cj.mobile.b.KsAdListener;
import cj.mobile.listener.CJBannerListener;
import cj.mobile.t.AdConfig;
import cj.mobile.t.AdLoadCallback;
import cj.mobile.t.AdReporter;
import cj.mobile.i.AdCache;
import cj.mobile.y.AdLog;

import com.kwad.sdk.api.KsAdSDK;
import com.kwad.sdk.api.KsScene;

public class KsLoader implements Runnable {

    @Override
    public void run() {
        if (outer.ksAds.get(adId) == null) {
            KsAdHolder newHolder = new KsAdHolder();
            // The bidding flag is set only when the holder is created; a reused holder keeps its
            // first value for the log tag.
            newHolder.bidding = bidding;
            outer.ksAds.put(adId, newHolder);
        }
        KsAdHolder holder = outer.ksAds.get(adId);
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
        holder.init(activity, AdConfig.ksAppId);
        holder.callback = lc;
        holder.codeId = adUnitId;
        holder.requestId = requestId;
        holder.typeCode = 2;
        holder.adType = "banner";
        String log = AdLog.concat(new StringBuilder(), holder.adType, "-load");
        AdCache.debug(holder.bidding ? AdLog.concat(log, "-bidding") : log, "ks-" + adUnitId);
        AdReporter.reportRequest("ks", adUnitId, requestId);
        Message message = AdLog.newMessage(false, holder.loadStates, adUnitId);
        message.obj = adUnitId;
        holder.timeoutHandler.sendMessageDelayed(message, 3000);
        // Long.valueOf throws NumberFormatException for a unit id that is not a decimal number,
        // and here that happens after the timeout message has already been sent.
        KsScene.Builder builder = new KsScene.Builder(Long.valueOf(adUnitId));
        // Width and height are passed only when they are nonzero, so a 0 leaves that dimension
        // unset on the builder.
        if (w != 0) {
            builder.width(w);
        }
        if (h != 0) {
            builder.height(h);
        }
        KsScene scene = builder.adNum(1).build();
        KsAdSDK.getLoadManager().loadConfigFeedAd(scene, new KsAdListener(holder, adUnitId, requestId, lc, activity, advertId, listener));
    }

    public final CJBanner outer;
    public final String adId;
    public final boolean bidding;
    public final int sort;
    public final AdLoadCallback loadCallback;

    public KsLoader(CJBanner outer, String adId, boolean bidding, int sort, AdLoadCallback loadCallback) {
        this.outer = outer;
        this.adId = adId;
        this.bidding = bidding;
        this.sort = sort;
        this.loadCallback = loadCallback;
    }
}
